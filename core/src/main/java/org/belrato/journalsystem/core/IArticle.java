package org.belrato.journalsystem.core;

import java.util.List;

/**
 * An article exposes its title and an ordered author list, so author order is meaningful to
 * callers.
 */
public interface IArticle {

    /**
     * @return The title of this article
     */
    String getTitle();

    /**
     * @return The sequence of authors for this article.
     */
    List<? extends IAuthor> getAuthors();

}
