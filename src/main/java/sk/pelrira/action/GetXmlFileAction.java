/*
 * Lets the user pick the XML file and updates the shared CreateGUI state to match. A chosen file
 * is stored, its name shown and validation enabled. When no file comes back, the state is cleared
 * and validation is disabled.
 */
package sk.pelrira.action;

import java.awt.event.ActionEvent;
import java.io.File;

import sk.pelrira.gui.CreateGUI;
import sk.pelrira.util.FileChooserUtil;

public class GetXmlFileAction extends AbstractCommonAction {

    private static final long serialVersionUID = 1L;

    public GetXmlFileAction(String name) {
        super(name);
    }

    @Override
    public void doAction(ActionEvent e) throws Exception {
        File file = FileChooserUtil.nacitajSubor(CreateGUI.mainDialog);
        if (file != null) {

            CreateGUI.xmlFile = file;
            CreateGUI.xmlFileName.setText(file.getName());
            CreateGUI.validateButton.setEnabled(Boolean.TRUE);
            // Both branches clear the old result and hide the show button, so results from an
            // earlier file never stay on screen.
            CreateGUI.validationResult.setText(null);
            CreateGUI.showFileButton.setVisible(Boolean.FALSE);
        } else {

            CreateGUI.xmlFile = null;
            CreateGUI.xmlFileName.setText(null);
            CreateGUI.validateButton.setEnabled(Boolean.FALSE);
            CreateGUI.validationResult.setText(null);
            CreateGUI.showFileButton.setVisible(Boolean.FALSE);
        }

    }

}
