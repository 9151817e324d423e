package sk.pelrira.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Keeps every error reported while a document is validated, so all of them can be listed once
 * validation ends. A fatal error is thrown on and ends validation; a warning is ignored, as it does
 * not make the document invalid.
 */
public class ValidationErrorHandler implements ErrorHandler {

    private final List<SAXParseException> exceptions = new ArrayList<SAXParseException>();

    @Override
    public void warning(SAXParseException exception) throws SAXException {
    }

    @Override
    public void error(SAXParseException exception) throws SAXException {
        exceptions.add(exception);
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        throw exception;
    }

    /**
     * The live list is returned, not a copy: it is empty when validation found no errors, and
     * errors reported later still land in it.
     */
    public List<SAXParseException> getExceptions() {
        return exceptions;
    }
}
