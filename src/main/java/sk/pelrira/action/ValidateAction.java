/*
 * Checks that the chosen XML file names the schema selected in the combo box. If it does, the file
 * goes to a ValidationWorker; otherwise a bad-schema message is written and the show-results
 * button is hidden. The check only looks for the schema's file name in the file's first bytes, not
 * at the full content.
 */
package sk.pelrira.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.pelrira.enums.EXsdFiles;
import sk.pelrira.gui.CreateGUI;
import sk.pelrira.util.FileUtils;
import sk.pelrira.util.MessageService;
import sk.pelrira.util.ValidationWorker;

/**
 * Prepares and starts {@link ValidationWorker}
 */
public class ValidateAction extends AbstractCommonAction {

    private static final long serialVersionUID = 1L;

    public ValidateAction(String name) {
        super(name);
    }

    @Override
    public void doAction(ActionEvent e) throws Exception {
        EXsdFiles selectedXsd = CreateGUI.getSelectedXSDFileFromCombobox();

        File xmlFile = CreateGUI.xmlFile;

        if (isXmlFileAssociatedToRightSchema(xmlFile, selectedXsd)) {
            new ValidationWorker<>(CreateGUI.mainFrame, MessageService.getMessage("wait.panel.text"), xmlFile,
                    CreateGUI.xmlFileName.getText(), selectedXsd).start();

        } else {
            CreateGUI.validationResult.setText(MessageService.getMessage("validation.bad.schema"));
            CreateGUI.showFileButton.setVisible(Boolean.FALSE);
        }
    }

    /**
     * Checks if the name of the right xsd file is included in the beginning of
     * the xml.
     * 
     * @param xmlFile
     * @param selectedXsd
     * @return
     */
    private Boolean isXmlFileAssociatedToRightSchema(File xmlFile, EXsdFiles selectedXsd) {
        Boolean retVal = Boolean.FALSE;
        // The XSD name is compiled as a regex, so its dot matches any one character, and find
        // accepts a match anywhere in the text read.
        Pattern pattern = Pattern.compile(selectedXsd.getXsdName());

        String fileStr = FileUtils.readFirstBytesOfFile(xmlFile);

        Matcher matcher = pattern.matcher(fileStr);

        if (matcher.find()) {
            retVal = Boolean.TRUE;
        }
        return retVal;
    }
}
