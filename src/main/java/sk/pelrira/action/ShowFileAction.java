/*
 * Reads the results file kept in CreateGUI into bytes and passes its name and content to
 * FileChooserUtil for display.
 */
package sk.pelrira.action;

import java.awt.event.ActionEvent;
import java.io.File;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.util.FileChooserUtil;
import sk.pelrira.util.FileUtils;

/**
 * Shows the file with the results from the validation.
 */
public class ShowFileAction extends AbstractCommonAction {

    private static final long serialVersionUID = 1L;

    public ShowFileAction(String name) {
        super(name);
    }

    @Override
    public void doAction(ActionEvent e) throws Exception {
        // Must be set before this runs; any exception here, including one from a null file, is
        // reported by the base class.
        File resultsFile = CreateGUI.resultsFile;

        FileChooserUtil.ukazSubor(resultsFile.getName(), FileUtils.convertFileToByteArray(resultsFile));
    }

}
