/*
 * Checks that XMLGroupingHandler ends a parse at the first repeat of an article's properties and
 * reports that article. It also checks that a sticking date not in yyyy-MM-dd form fails the parse
 * with a ParseException as its cause rather than as a grouping error. Each case wraps the
 * assignments in an articleassignmentimport root and parses them with a namespace-aware SAX
 * parser.
 */
package sk.pelrira.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import sk.pelrira.dto.ArticlePropertiesDTO;
import sk.pelrira.exception.XMLGroupingException;

public class XMLGroupingHandlerTest {

    /** One assignment valid under articleassignmentimport.xsd. */
    public static final String ASSIGNMENT = "<assignment><cigarettes/><stickingDate>2024-05-01</stickingDate>"
            + "<ean>8580000000001</ean><price>4.20</price><weight>0.02</weight><length>84</length>"
            + "<numberOfItems>20</numberOfItems><spd>SK123</spd></assignment>";

    private static void parse(String assignments) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(
                "<articleassignmentimport>" + assignments + "</articleassignmentimport>")), new XMLGroupingHandler());
    }

    @Test
    public void repeatedAssignmentEndsParseWithItsProperties() throws Exception {
        // Assignments that differ only in article type or item count are distinct articles, so
        // this parse must finish without an exception.
        parse(ASSIGNMENT + ASSIGNMENT.replace("<cigarettes/>", "<cigar/>") + ASSIGNMENT.replace("<numberOfItems>20", "<numberOfItems>10"));

        // The alcohol assignment comes first, so the repeat is found at the third assignment, and
        // the reported properties are the cigarette ones: type cigarety from the cigarettes
        // element, 20 items and the rest as in ASSIGNMENT.
        XMLGroupingException e = assertThrows(XMLGroupingException.class,
                () -> parse(ASSIGNMENT.replace("<cigarettes/>", "<alcohol/>") + ASSIGNMENT + ASSIGNMENT));
        assertEquals(new ArticlePropertiesDTO(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-01"), "cigarety",
                "8580000000001", new BigDecimal("4.20"), "84", 20, "SK123", new BigDecimal("0.02")),
                e.getArticleProperties());
    }

    @Test
    public void stickingDateNotInIsoFormEndsParse() {
        SAXException e = assertThrows(SAXException.class, () -> parse(ASSIGNMENT.replace("2024-05-01", "1.5.2024")));
        // The failure must come from reading the date, not from grouping.
        assertFalse(e instanceof XMLGroupingException);
        assertTrue(e.getCause() instanceof ParseException);
    }
}
