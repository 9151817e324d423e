/*
 * Exercises the main window end to end from the test thread, reading and changing its Swing state
 * only through the event thread. Each test starts from a fresh window built by createGui and
 * disposes every window afterwards, while the tests read and set CreateGUI's static fields
 * directly. A click that opens a dialog is queued with invokeLater, never awaited, and showing
 * then polls until a dialog holding the wanted component appears. The helpers validate,
 * closeErrorDialog and show wrap the common sequences, and waitFor and onEdt carry every poll and
 * read.
 */
package sk.pelrira.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sk.pelrira.action.AbstractCommonAction;
import sk.pelrira.action.GetXmlFileAction;
import sk.pelrira.enums.EXsdFiles;
import sk.pelrira.handlers.XMLGroupingHandlerTest;
import sk.pelrira.util.MessageService;
import sk.pelrira.util.ValidationWorker;
import sk.pelrira.util.WaitPanel;

/**
 * Drives the window as a user does; needs a display (Xvfb) and stubs/ on the PATH.
 */
public class CreateGUITest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void openWindow() throws Exception {
        // Built on the event thread and awaited, so the window exists before any test reads
        // CreateGUI's fields.
        SwingUtilities.invokeAndWait(CreateGUI::createGui);
    }

    @After
    public void closeWindows() throws Exception {
        // Disposes every window, leftover dialogs included, so none carries into the next test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @Test
    public void startShowsTheWindow() throws Exception {
        assertTrue(onEdt(CreateGUI.mainFrame::isShowing));
        assertEquals("Validátor XML dávok", CreateGUI.mainFrame.getTitle());
        assertEquals(MessageService.getMessage("button.validate.file"), CreateGUI.validateButton.getText());
        assertTrue(find(CreateGUI.contentPane, JLabel.class,
                label -> MessageService.getMessage("app.version").equals(label.getText())).isPresent());
        // Seven schemas are offered; with no file chosen the validate button starts disabled and
        // the show button hidden.
        assertEquals(7, CreateGUI.comboBox.getItemCount());
        assertFalse(CreateGUI.validateButton.isEnabled());
        assertFalse(CreateGUI.showFileButton.isVisible());
    }

    @Test
    public void pickSchemaInCombobox() throws Exception {
        // Index 6 is expected to be RETURN_IMPORT; the renderer is then called directly with a
        // fresh list to check that its text and its tooltip both carry the batch name.
        SwingUtilities.invokeAndWait(() -> CreateGUI.comboBox.setSelectedIndex(6));
        assertEquals(EXsdFiles.RETURN_IMPORT, CreateGUI.getSelectedXSDFileFromCombobox());
        JComponent cell = (JComponent) CreateGUI.comboBox.getRenderer()
                .getListCellRendererComponent(new JList<>(), EXsdFiles.RETURN_IMPORT, 6, false, false);
        assertEquals(EXsdFiles.RETURN_IMPORT.getBatchName(), ((JLabel) cell).getText());
        assertEquals(EXsdFiles.RETURN_IMPORT.getBatchName(), cell.getToolTipText());
    }

    @Test
    public void chooseFile() throws Exception {
        File xml = folder.newFile("davka.xml");
        JButton fileButton = find(CreateGUI.contentPane, JButton.class,
                button -> button.getAction() instanceof GetXmlFileAction).get();

        // Queued rather than awaited, because the click opens the chooser and the test thread must
        // stay free to find and drive it.
        SwingUtilities.invokeLater(fileButton::doClick);
        JFileChooser chooser = showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(xml);
            chooser.approveSelection();
        });
        // Polled, since the action's updates follow the chooser closing on the event thread, after
        // this call has already returned.
        waitFor(() -> CreateGUI.validateButton.isEnabled());
        assertEquals(xml, CreateGUI.xmlFile);
        assertEquals("davka.xml", CreateGUI.xmlFileName.getText());

        SwingUtilities.invokeLater(fileButton::doClick);
        JFileChooser cancelled = showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(cancelled::cancelSelection);
        // Cancelling clears the chosen file and its name and disables validation again.
        waitFor(() -> !CreateGUI.validateButton.isEnabled());
        assertNull(CreateGUI.xmlFile);
        assertEquals("", CreateGUI.xmlFileName.getText());

        SwingUtilities.invokeLater(fileButton::doClick);
        // Approving a file that does not exist is expected to raise the error dialog instead.
        JFileChooser missing = showing(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            missing.setSelectedFile(new File(folder.getRoot(), "chyba.xml"));
            missing.approveSelection();
        });
        assertEquals(MessageService.getMessage("file.doesnt.exist"), closeErrorDialog());
    }

    @Test
    public void validateAcceptsADocumentOfEachSchema() throws Exception {
        for (EXsdFiles xsd : EXsdFiles.values()) {
            // The schema name is the assertion message, so a failure shows which schema rejected
            // the shared assignment.
            validate(xml(xsd, XMLGroupingHandlerTest.ASSIGNMENT), xsd);
            assertEquals(xsd.name(), MessageService.getMessage("validatio.OK"), CreateGUI.validationResult.getText());
            assertFalse(CreateGUI.showFileButton.isVisible());
        }
    }

    @Test
    public void validateReportsErrors() throws Exception {
        EXsdFiles xsd = EXsdFiles.ARTICLE_ASSIGNMENT_IMPORT;
        validate(xml(xsd, XMLGroupingHandlerTest.ASSIGNMENT.replace("2024-05-01", "1.5.2024")), xsd);
        assertEquals(MessageService.getMessage("validation.ERROR"), CreateGUI.validationResult.getText());
        assertTrue(CreateGUI.showFileButton.isVisible());
        List<String> lines = Files.readAllLines(CreateGUI.resultsFile.toPath());
        assertTrue(lines.get(0), lines.get(0).matches("Row number 3 column number \\d+ : .*1\\.5\\.2024.*"));
        for (String line : lines) {
            // Every line of the results file must keep the row-and-column form.
            assertTrue(line, line.matches("Row number \\d+ column number \\d+ : .+"));
        }

        // An unclosed element leaves the document not well-formed, and exactly one line is
        // expected in the results.
        validate(xml(EXsdFiles.CLAIM_IMPORT, "<a>"), EXsdFiles.CLAIM_IMPORT);
        assertEquals(MessageService.getMessage("validation.ERROR"), CreateGUI.validationResult.getText());
        assertEquals(1, Files.readAllLines(CreateGUI.resultsFile.toPath()).size());

        File gone = xml(EXsdFiles.CLAIM_IMPORT, "");
        gone.delete();
        // The worker is started directly, not through validate(), so the error dialog for the
        // deleted file can be closed before the result is awaited.
        SwingUtilities.invokeLater(() -> {
            CreateGUI.validationResult.setText(null);
            new ValidationWorker<>(CreateGUI.mainFrame, "", gone, gone.getName(), EXsdFiles.CLAIM_IMPORT).start();
        });
        assertTrue(closeErrorDialog().startsWith("Nenašiel sa vstupný xml súbor"));
        waitFor(() -> !CreateGUI.validationResult.getText().isEmpty());
        assertEquals(MessageService.getMessage("validation.ERROR"), CreateGUI.validationResult.getText());

        // A document rooted for one schema but checked against another gives the bad-schema result
        // and no results file to show.
        validate(xml(EXsdFiles.CLAIM_IMPORT, ""), EXsdFiles.RETURN_IMPORT);
        assertEquals(MessageService.getMessage("validation.bad.schema"), CreateGUI.validationResult.getText());
        assertFalse(CreateGUI.showFileButton.isVisible());
    }

    @Test
    public void showFileHandsTheResultsToTheShell() throws Exception {
        EXsdFiles xsd = EXsdFiles.ARTICLE_ASSIGNMENT_IMPORT;
        // A non-numeric item count yields errors; show() must return exactly the results file's
        // text, and no error dialog may be left open afterwards.
        validate(xml(xsd, XMLGroupingHandlerTest.ASSIGNMENT.replace("<numberOfItems>20", "<numberOfItems>x")), xsd);
        assertEquals(Files.readString(CreateGUI.resultsFile.toPath()), show());
        assertFalse(onEdt(() -> inDialog(JTextPane.class).isPresent()));

        // a name with a short part before the dot, and one with a space
        for (String name : new String[] { "ab.txt", "moje chyby.txt" }) {
            // Replacing resultsFile directly lets show() copy a file of a chosen name without
            // running validation.
            CreateGUI.resultsFile = folder.newFile(name);
            Files.writeString(CreateGUI.resultsFile.toPath(), name);
            assertEquals(name, show());
        }
    }

    /** Presses the show button and returns the text of the copy that the shell was handed. */
    private static String show() throws Exception {
        String name = CreateGUI.resultsFile.getName();
        // The copy is expected to be named by the part before the first dot, then digits and .txt:
        // for moje chyby.txt the pattern quotes moje chyby, so a path such as .../moje chyby17.txt
        // matches only if the space arrived inside a single argument.
        String copy = ".*" + Pattern.quote(name.substring(0, name.indexOf('.'))) + "\\d+\\.txt";
        SwingUtilities.invokeLater(CreateGUI.showFileButton::doClick);
        AtomicReference<Path> shown = new AtomicReference<>();
        // Scans child processes of the test JVM for one holding the copy's path as an argument;
        // where arguments cannot be read, the empty array keeps the poll going.
        waitFor(() -> ProcessHandle.current().children().anyMatch(shell -> {
            for (String argument : shell.info().arguments().orElse(new String[0])) {
                if (argument.matches(copy)) {
                    shown.set(Path.of(argument));
                }
            }
            return shown.get() != null;
        }));
        // Destroys the spawned processes and their descendants so none outlive the test, then
        // reads the copy.
        ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
        return Files.readString(shown.get());
    }

    @Test
    public void failingActionShowsTheErrorDialog() throws Exception {
        // The action's exception message is expected as the dialog text; with a null message the
        // common error message is shown instead.
        SwingUtilities.invokeLater(() -> failingAction("Chyba pri čítaní").actionPerformed(null));
        assertEquals("Chyba pri čítaní", closeErrorDialog());

        SwingUtilities.invokeLater(() -> failingAction(null).actionPerformed(null));
        assertEquals(MessageService.getMessage("common.error.message"), closeErrorDialog());
    }

    /**
     * An action whose doAction always throws, with the given message, which may be null.
     */
    private static AbstractCommonAction failingAction(String message) {
        return new AbstractCommonAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void doAction(ActionEvent e) throws Exception {
                throw new Exception(message);
            }
        };
    }

    /** Writes a document whose root names the schema, as the batches do. */
    private File xml(EXsdFiles xsd, String content) throws Exception {
        // A name such as articleassignmentimport.xsd gives the root articleassignmentimport, and
        // the same file name goes into noNamespaceSchemaLocation.
        String root = xsd.getXsdName().replace(".xsd", "");
        // A fresh, uniquely named file in the temporary folder, so repeated calls within one test
        // do not clash.
        File file = folder.newFile();
        Files.writeString(file.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\""
                + xsd.getXsdName() + "\">\n" + content + "\n</" + root + ">\n");
        return file;
    }

    /** Runs the validate button's action with the file set and the schema picked, and waits for its result. */
    private static void validate(File xml, EXsdFiles xsd) throws Exception {
        SwingUtilities.invokeLater(() -> {
            CreateGUI.xmlFile = xml;
            CreateGUI.xmlFileName.setText(xml.getName());
            CreateGUI.validationResult.setText(null);
            CreateGUI.comboBox.setSelectedItem(xsd);
            CreateGUI.validateButton.getAction().actionPerformed(null);
        });
        // Waits until a result is shown and the wait panel is gone from the glass pane, so the
        // next step does not start while the run still holds the window.
        waitFor(() -> !CreateGUI.validationResult.getText().isEmpty()
                && !(CreateGUI.mainFrame.getGlassPane() instanceof WaitPanel));
    }

    /** Reads the message of the open error dialog and closes it with its OK button. */
    private static String closeErrorDialog() throws Exception {
        JTextPane text = showing(JTextPane.class);
        Window dialog = SwingUtilities.getWindowAncestor(text);
        String message = onEdt(text::getText);
        // The first button found in the dialog is taken as its OK button.
        SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, button -> true).get().doClick());
        assertFalse(onEdt(dialog::isShowing));
        return message;
    }

    /** Waits for a dialog (the file chooser, the error dialog) that holds a component of the type. */
    private static <T extends Component> T showing(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            // Only dialogs that are showing are searched, so dialogs closed in earlier steps are
            // not matched.
            inDialog(type).ifPresent(found::set);
            return found.get() != null;
        });
        return found.get();
    }

    private static <T extends Component> Optional<T> inDialog(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && window instanceof JDialog) {
                Optional<T> found = find(window, type, component -> true);
                if (found.isPresent()) {
                    return found;
                }
            }
        }
        return Optional.empty();
    }

    private static <T extends Component> Optional<T> find(Container container, Class<T> type, Predicate<T> test) {
        for (Component component : container.getComponents()) {
            // Depth-first in component order: a matching container is returned before its children
            // are searched.
            if (type.isInstance(component) && test.test(type.cast(component))) {
                return Optional.of(type.cast(component));
            }
            if (component instanceof Container) {
                Optional<T> found = find((Container) component, type, test);
                if (found.isPresent()) {
                    return found;
                }
            }
        }
        return Optional.empty();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 polls 50 ms apart give roughly ten seconds, plus the time the event thread takes,
        // before the timeout.
        for (int i = 0; i < 200; i++) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Exceptions are caught inside the event task and rethrown here as they are, rather than
        // arriving wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
