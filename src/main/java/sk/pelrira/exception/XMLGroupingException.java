/*
 * A SAX exception that carries the article properties which triggered it, so whoever catches the
 * parse failure can read the offending assignment.
 */
package sk.pelrira.exception;

import org.xml.sax.SAXException;

import sk.pelrira.dto.ArticlePropertiesDTO;

public class XMLGroupingException extends SAXException {
    private final ArticlePropertiesDTO articleProperties;
    public XMLGroupingException(ArticlePropertiesDTO articleProperties) {
        this.articleProperties = articleProperties;
    }

    public ArticlePropertiesDTO getArticleProperties() {
        return articleProperties;
    }
}
