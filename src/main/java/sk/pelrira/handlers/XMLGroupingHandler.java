/*
 * Scans a SAX stream of assignment elements and stops at the first assignment whose collected
 * properties equal one already seen by this handler. startElement clears the text buffer and
 * resets every field when an assignment opens. characters accumulates text, and endElement trims
 * it and stores it in the field matching the closing element, or sets the article type from a
 * category element. When an assignment closes, its fields are bundled into a DTO and checked
 * against the set of earlier ones.
 */
package sk.pelrira.handlers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import sk.pelrira.dto.ArticlePropertiesDTO;
import sk.pelrira.exception.XMLGroupingException;

public class XMLGroupingHandler extends DefaultHandler {

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        // Clearing on every start keeps each leaf element's text separate; a parent's text before
        // its last child is discarded, but no parent element reads its text.
        buffer.setLength(0);

        // Resetting here keeps a field that a later assignment omits from inheriting the previous
        // assignment's value; the field stays null in the DTO instead.
        if ("assignment".equals(localName)) {
            articleType = null;
            stickingDate = null;
            ean = null;
            price = null;
            weight = null;
            length = null;
            numberOfItems = null;
            spd = null;
        }
    }

    @Override
    public void endElement(String uri, String localName,
                           String qName) throws SAXException {
        // Trimming drops surrounding whitespace, so a value written as " 4.50 " on an indented
        // line becomes "4.50".
        String s = buffer.toString().trim();
        boolean assignmentEnd = false;
        // Matching on localName needs a namespace-aware parser, since otherwise localName can be
        // empty and no case matches.
        switch (localName) {
            case "assignment":
                assignmentEnd = true;
                break;
            case "alcohol":
                articleType = "lieh";
                break;
            case "cigarettes":
                articleType = "cigarety";
                break;
            // The BZ variants map to the same type as their plain forms, so a cigar and a cigarBZ
            // with otherwise equal fields count as duplicates.
            case "cigar":
                articleType = "cigary";
                break;
            case "cigarBZ":
                articleType = "cigary";
                break;
            case "cigarillo":
                articleType = "cigarky";
                break;
            case "cigarilloBZ":
                articleType = "cigarky";
                break;
            case "consumerTobaccoPackaging":
                articleType = "tabak";
                break;
            case "stickingDate":
                try {
                    // Text not in yyyy-MM-dd form aborts the parse with a SAXException that wraps
                    // the ParseException.
                    stickingDate = sdf.parse(s);
                } catch (ParseException e) {
                    throw new SAXException(e);
                }
                break;
            case "ean":
                ean = s;
                break;
            case "price":
                // Malformed or empty text throws an unchecked NumberFormatException rather than a
                // SAXException.
                price = new BigDecimal(s);
                break;
            case "weight":
                weight = new BigDecimal(s);
                break;
            case "length":
                length = s;
                break;
            case "numberOfItems":
                // Only a plain decimal integer within int range is accepted, so "3.0" fails the
                // same way.
                numberOfItems = Integer.valueOf(s);
                break;
            case "spd":
                spd = s;
                break;
        }
        if (assignmentEnd) {
            // An assignment with the same properties as an earlier one is reported as a grouping error
            var articleProperties = new ArticlePropertiesDTO(stickingDate, articleType, ean, price, length, numberOfItems, spd, weight);
            // contains relies on the DTO's equals and hashCode; the first duplicate ends the
            // parse, so later duplicates are never reported.
            if (this.articleProperties.contains(articleProperties)) {
                throw new XMLGroupingException(articleProperties);
            }
            this.articleProperties.add(articleProperties);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may split one element's text across several calls, so chunks are appended and read
        // only in endElement.
        buffer.append(ch, start, length);
    }

    private final StringBuilder buffer = new StringBuilder();
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String articleType;
    private Date stickingDate;
    private String ean;
    private BigDecimal price;
    private BigDecimal weight;
    private String length;
    private Integer numberOfItems;
    private String spd;

    /**
     * The set is never cleared, so reusing this handler for another document also flags matches
     * against earlier documents.
     */
    private final Set<ArticlePropertiesDTO> articleProperties = new HashSet<>();

}
