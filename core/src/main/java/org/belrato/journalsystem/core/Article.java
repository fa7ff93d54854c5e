package org.belrato.journalsystem.core;

import java.util.List;

/**
 * An article with a title and its authors in order.
 */
public class Article implements IArticle {

    private final String title;
    private final List<IAuthor> authors;

    /**
     * @param title The title of this article.
     * @param authors The authors of this article, in order.
     */
    public Article(String title, List<IAuthor> authors) {
        this.title = title;
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // through getAuthors.
        this.authors = authors;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<IAuthor> getAuthors() {
        return authors;
    }

}
