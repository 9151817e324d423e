package sk.pelrira.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import sk.pelrira.enums.EXsdFiles;
import sk.pelrira.gui.CreateGUI;
import sk.pelrira.handlers.ExceptionHandler;
import sk.pelrira.handlers.ValidationErrorHandler;

public class XMLValidation {

	/**
	 * Validates XML document against given XSD
	 * 
	 * @param xml
	 *            input XML
	 * @param xmlFileName
	 *            name of the input XML used in error messages
	 * @param xsdFile
	 *            schema for XML validation
	 * @return list of validation errors as position and message pairs, empty
	 *         if XML is valid against schema
	 */
	public static ArrayList<String[]> validateXMLAgainstXSD(File xml, String xmlFileName, EXsdFiles xsdFile) {
		// Every path returns this list. On a schema or I/O failure, a message is shown and the
		// list holds that failure, so the document is not reported as valid.
		ArrayList<String[]> retVal = new ArrayList<String[]>();

		Source xmlFile = new StreamSource(xml);
		SchemaFactory schemaFactory = SchemaFactory
				.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		// inicializuj error handler
		ValidationErrorHandler errorHandler = new ValidationErrorHandler();
		
		try {
			// The schema is compiled again on every call from the enum entry's resource path.
			Schema schema = schemaFactory.newSchema(ResourceLocator.getResourceURL(xsdFile.getXsdPath()));
			Validator validator = schema.newValidator();
			// the validated document must not pull in external DTDs or entities
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			// Errors reported to the handler are read back from it once validate returns.
			validator.setErrorHandler(errorHandler);
			validator.validate(xmlFile);
			for (SAXParseException saxParseException : errorHandler.getExceptions()) {
				String[] hlaska = new String[2];
				String line = String.valueOf(saxParseException.getLineNumber());
				String column = String.valueOf(saxParseException.getColumnNumber());				
				// Index 0 holds the position prefix, e.g. "Row number 12 column number 5 : ", and
				// index 1 holds the parser message.
				hlaska[0] = "Row number "+line + " column number "+column+" : ";
				hlaska[1] = saxParseException.getMessage();
				retVal.add(hlaska);
			}
			return retVal;
		} catch (SAXException e) {
			// A parse exception thrown out of validate becomes the only entry. Errors the handler
			// gathered before it are not added.
			if (e instanceof SAXParseException) {
				String[] hlaska = new String[2];
				String line = String.valueOf(((SAXParseException) e).getLineNumber());
				String column = String.valueOf(((SAXParseException) e).getColumnNumber());								
				hlaska[0] = "Row number "+line + " column number "+column+" : ";
				hlaska[1] = e.getMessage();
				retVal.add(hlaska);
			} else {
				System.out.println("XMLValidationService.validateXMLAgainstXSD() -> Chyba pri vytváraní xml predpisu zo súboru "+xsdFile.getXsdName());
				ExceptionHandler eh = new ExceptionHandler();
				eh.handleException(CreateGUI.mainFrame.getOwner(), "Chyba pri vytváraní xml predpisu zo súboru "+xsdFile.getXsdName());
				retVal.add(new String[] {"Chyba pri vytváraní xml predpisu zo súboru", xsdFile.getXsdName()});
			}
		} catch (IOException e) {
			System.out.println("XMLValidationService.validateXMLAgainstXSD() -> Nenašiel sa vstupný xml súbor "+xmlFileName);
			ExceptionHandler eh = new ExceptionHandler();
			eh.handleException(CreateGUI.mainFrame.getOwner(), "Nenašiel sa vstupný xml súbor "+xmlFileName);
			retVal.add(new String[] {"Nenašiel sa vstupný xml súbor", xmlFileName});
		}
		return retVal;
	}
}
