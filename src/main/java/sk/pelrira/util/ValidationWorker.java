/*
 * Validates an XML file against a chosen schema inside workInBackground and reports the outcome by
 * writing straight into static CreateGUI fields: a result message, the show-file button's
 * visibility and, on errors, the results file. The name used in error messages is read from
 * CreateGUI.xmlFileName.
 */
package sk.pelrira.util;

import java.io.File;
import java.util.List;

import javax.swing.JFrame;

import sk.pelrira.enums.EXsdFiles;
import sk.pelrira.gui.CreateGUI;

public class ValidationWorker<T> extends AbstractWorker<Void> {

  private final File xml;
  private final EXsdFiles xsdFile;

  public ValidationWorker(JFrame screen, String hlaska, File xml, String xmlFileName, EXsdFiles xsdFile) {
    super(screen, hlaska);
    this.xml = xml;
    this.xsdFile = xsdFile;
  }


  @Override
  public void afterStart() {

  }

  @Override
  public void finish(Void result) {

  }

  /**
   * An empty list means valid; otherwise the rows go to a file that the now-visible button can
   * show. Returns null.
   */
  @Override
  public Void workInBackground() throws Exception {
    List<String[]> result = XMLValidation.validateXMLAgainstXSD (xml, CreateGUI.xmlFileName.getText(), xsdFile);
    if (result.isEmpty()) {
		CreateGUI.validationResult.setText(MessageService.getMessage ("validatio.OK"));
		CreateGUI.showFileButton.setVisible(Boolean.FALSE);
	} else {
		CreateGUI.resultsFile = FileUtils.createFile(result);
		CreateGUI.validationResult.setText(MessageService.getMessage("validation.ERROR"));
		CreateGUI.showFileButton.setVisible(Boolean.TRUE);
	}
    return null;
  }
}
