package org.belrato.journalsystem.core;

import java.util.Collection;

/**
 * Entry point for querying journals, authors and citation links; citation lookups in either
 * direction may omit matches, so results from getArticlesCitedByArticle and
 * getArticlesCitingArticle need not mirror each other exactly. Returned collections hold no
 * duplicates and have no defined order, so callers must not rely on position or compare them as
 * ordered lists.
 */
public interface ILibrarySystem {

    /**
     * @return The complete collection of every journal in the system.
     */
    Collection<? extends IJournal> getAllJournals();

    /**
     * @return The complete collection of every author in the system.
     */
    Collection<? extends IAuthor> getAllAuthors();

    /**
     * @return The collection of articles written by the author. This collection should contain only
     * articles completely and directly written by the author. It should not include articles by
     * other authors which may cite the author.
     * It may not contain duplicates. The ordering of this collection is not defined.
     */
    Collection<? extends IArticle> getArticlesByAuthor(IAuthor author);

    /**
     * @return A collection of articles cited by the given article. This collection should contain
     * every article cited by the given article, but may be missing some number of articles who are
     * cited by the given article and are present in the system. This may be so because some
     * citations may contain insufficient information to locate the cited article within the system.
     * This collection may not contain duplicates. The ordering of elements in this collection is
     * not defined.
     */
    Collection<? extends IArticle> getArticlesCitedByArticle(IArticle article);

    /**
     * @return A collection of articles who cite the given article. This collection should contain
     * every article which cites the given article, but may be missing some number of articles who
     * cite the given article and are present in the system. This may be so because some
     * articles in the system may contain citation information which associates them with the wrong
     * citation.
     * This collection may not contain duplicates. The ordering of elements in this collection is
     * not defined.
     */
    Collection<? extends IArticle> getArticlesCitingArticle(IArticle article);

}
