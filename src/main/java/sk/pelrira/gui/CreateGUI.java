/*
 * Builds the single application window and keeps its widgets and the chosen files in public static
 * fields. The action classes read and change these fields directly instead of receiving them as
 * arguments. createGui must run before any action fires, because every field is null until it
 * assigns them. Choosing a file fills xmlFile and enables validation, validation reads the combo
 * box selection, and showing results reads resultsFile.
 */
package sk.pelrira.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import sk.pelrira.action.GetXmlFileAction;
import sk.pelrira.action.ShowFileAction;
import sk.pelrira.action.ValidateAction;
import sk.pelrira.enums.EXsdFiles;
import sk.pelrira.renderers.ComboboxTooltipRenderer;
import sk.pelrira.util.MessageService;
import sk.pelrira.util.ResourceLocator;

/**
 * Contains all Graphic Use Interface elements and methods and fields which are
 * used across xml-validator aplication.
 * 
 * @see MessageService
 * @see EXsdFiles
 * @see ComboboxTooltipRenderer
 * @see ResourceLocator
 */
public class CreateGUI {

    /**
     * Owner of mainDialog and the parent passed to ValidationWorker; closing it exits the JVM.
     */
    public static JFrame mainFrame;

    /**
     * Created with mainFrame as owner but never shown here; GetXmlFileAction passes it to the file
     * chooser as parent.
     */
    public static JDialog mainDialog;

    /**
     * Displays only the chosen file's name; its text is also handed to ValidationWorker as the
     * file's label.
     */
    public static JTextField xmlFileName;

    public static Container contentPane;

    /**
     * Disabled until GetXmlFileAction gets a non-null file, and disabled again when none is
     * chosen.
     */
    public static JButton validateButton;

    /**
     * Area where are results from validation.
     */
    public static JTextArea validationResult;

    /**
     * Hidden at start and whenever a new file is chosen or the schema check fails.
     */
    public static JButton showFileButton;

    public static JComboBox<EXsdFiles> comboBox;

    /**
     * Set by GetXmlFileAction and read by ValidateAction; null until a file is chosen.
     */
    public static File xmlFile;

    public static File resultsFile;

    /**
     * Creates main panel with all graphical user interface elements.
     */
    public static void createGui() {
        mainFrame = new JFrame(MessageService.getMessage("main.frame.title"));
        mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        mainFrame.setSize(new Dimension(520, 350));
        mainFrame.setResizable(false);

        mainDialog = new JDialog(mainFrame);

        contentPane = mainFrame.getContentPane();

        contentPane.setBackground(new Color(193, 213, 200));
        // Sets three fixed columns of 80, 240 and 150 pixels, with a 10-pixel gap before the last.
        // wrap 3 starts a new row after three cells, and hidemode 3 lets invisible components take
        // no space.
        contentPane.setLayout(new MigLayout("insets 10, wrap 3, hidemode 3", "[80!][240!]10[150!]",
                "[]2[]"));

        JLabel logoLabel = getLogoLabel();
        contentPane.add(logoLabel);

        JLabel title = new JLabel(MessageService.getMessage("label.application.description"));
        title.setFont(new Font("Dialog", Font.BOLD, 20));
        contentPane.add(title, "span 2, wrap");

        // A lone spacer panel with wrap makes an empty row between groups of widgets.
        contentPane.add(getEmptyPanel(), "wrap");

        JLabel xmlDavkaLabel = new JLabel(MessageService.getMessage("label.xml.davka"));
        contentPane.add(xmlDavkaLabel);

        xmlFileName = new JTextField();
        xmlFileName.setBackground(Color.WHITE);
        xmlFileName.setDisabledTextColor(Color.BLACK);
        xmlFileName.setPreferredSize(new Dimension(240, 25));
        // Disabled so the name can't be typed in; the black disabled text colour keeps it
        // readable.
        xmlFileName.setEnabled(Boolean.FALSE);
        xmlFileName.setBorder(BorderFactory.createLoweredBevelBorder());

        contentPane.add(xmlFileName);

        JButton fileButton = getFileButton();
        contentPane.add(fileButton);

        contentPane.add(getEmptyPanel(), "wrap");

        JLabel comboboxLabel = new JLabel(MessageService.getMessage("label.combo"));

        contentPane.add(comboboxLabel);

        // The model is built from every enum constant and starts with the first one selected; each
        // item shows its batch name through toString.
        comboBox = new JComboBox<EXsdFiles>(new DefaultComboBoxModel<EXsdFiles>(EXsdFiles.values()));
        comboBox.setBackground(Color.WHITE);
        comboBox.setPreferredSize(new Dimension(240, 25));
        comboBox.setRenderer(new ComboboxTooltipRenderer());
        // Lets the combo base its display size on this constant's text rather than measuring each
        // item.
        comboBox.setPrototypeDisplayValue(EXsdFiles.MONTHLY_EVIDENCE_TOBACCO_IMPORT);

        contentPane.add(comboBox);

        validateButton = getValidateButton();
        validateButton.setEnabled(Boolean.FALSE);
        contentPane.add(validateButton);

        contentPane.add(getEmptyPanel(), "wrap");

        JLabel validationResultLabel = new JLabel(MessageService.getMessage("label.validation.result"));
        contentPane.add(validationResultLabel, "wrap");

        validationResult = new JTextArea();
        validationResult.setBackground(Color.WHITE);
        validationResult.setRows(2);
        validationResult.setColumns(1);
        validationResult.setEditable(Boolean.FALSE);
        validationResult.setBorder(BorderFactory.createLoweredBevelBorder());
        // span 3 fills the whole row, and grow stretches the area across all three columns.
        contentPane.add(validationResult, "span 3, grow");

        contentPane.add(getEmptyPanel(), "wrap");
        contentPane.add(getEmptyPanel(), "wrap");
        contentPane.add(getEmptyPanel(), "wrap");

        showFileButton = getShowFileButton();
        showFileButton.setVisible(Boolean.FALSE);
        // hidemode 0 overrides the layout default so the hidden button still keeps its space, and
        // skip 2 puts it in the third column.
        contentPane.add(showFileButton, "hidemode 0, skip 2, wrap");

        JLabel versionLabel = new JLabel(MessageService.getMessage("app.version"));
        contentPane.add(versionLabel);

        mainFrame.setVisible(true);
    }

    /**
     * Returns the XSD selected in the combobox, against which the xml file
     * should be validated.
     * 
     * @see EXsdFiles
     * 
     * @return selected XSD
     */
    public static EXsdFiles getSelectedXSDFileFromCombobox() {

        // The cast is needed because getSelectedItem returns Object; the value is one of the
        // EXsdFiles constants from the model.
        return (EXsdFiles) comboBox.getSelectedItem();
    }

    /**
     * Returns common fixed dimension button for all called validation.
     * 
     * @return
     */
    private static JButton getValidateButton() {

        JButton button = new JButton();
        button.setBackground(new Color(22, 97, 49));
        button.setForeground(Color.WHITE);
        button.setPreferredSize(new Dimension(150, 20));

        button.setAction(new ValidateAction(MessageService.getMessage("button.validate.file")));
        return button;
    }

    /**
     * Returns button which lets the user choose the xml file to be validated.
     * 
     * @return fileButton
     */
    private static JButton getFileButton() {
        JButton fileButton = new JButton();
        fileButton.setBackground(new Color(22, 97, 49));
        fileButton.setForeground(Color.WHITE);
        fileButton.setPreferredSize(new Dimension(150, 20));
        fileButton.setAction(new GetXmlFileAction(MessageService.getMessage("button.choose.file")));

        return fileButton;
    }

    /**
     * Returns button which shows the file with the validation results printed
     * in {@link #validationResult}.
     * 
     * @return showFileButton
     */
    private static JButton getShowFileButton() {
        JButton showFileButton = new JButton();
        showFileButton.setBackground(new Color(22, 97, 49));
        showFileButton.setForeground(Color.WHITE);
        showFileButton.setPreferredSize(new Dimension(150, 20));
        showFileButton.setAction(new ShowFileAction(MessageService.getMessage("button.show.file")));

        return showFileButton;
    }

    private static JLabel getLogoLabel() {
        JLabel logoLabel = new JLabel();
        ImageIcon logo = new ImageIcon(ResourceLocator.getResourceURL("sk/pelrira/resources/images/logo.png"));
        Image img = logo.getImage();
        // Scaled to 63 by 79 pixels so it fits the 80-pixel first column.
        Image newimg = img.getScaledInstance(63, 79, java.awt.Image.SCALE_SMOOTH);
        ImageIcon newIcon = new ImageIcon(newimg);
        logoLabel.setIcon(newIcon);
        return logoLabel;
    }

    /**
     * A new panel is made on each call, since a Swing component can sit in only one parent; its
     * colour matches the content pane so the spacer can't be seen.
     */
    private static JPanel getEmptyPanel() {
        JPanel emptyPanel = new JPanel();
        emptyPanel.setBackground(new Color(193, 213, 200));
        return emptyPanel;
    }
}
