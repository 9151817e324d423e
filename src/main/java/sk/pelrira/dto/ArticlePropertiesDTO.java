package sk.pelrira.dto;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Properties of one assignment read by {@link sk.pelrira.handlers.XMLGroupingHandler}; two
 * assignments are the same article when all eight values are equal.
 */
public record ArticlePropertiesDTO(Date stickingDate, String articleType, String ean, BigDecimal price,
        String length, Integer numberOfItems, String spd, BigDecimal weight) {
}
