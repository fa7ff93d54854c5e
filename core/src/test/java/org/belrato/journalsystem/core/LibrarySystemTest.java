/*
 * Builds a library of two journals and three articles by two authors, records citation links
 * including one repeated link, and checks each query of LibrarySystem against them. Results are
 * copied into sets before comparing, so the assertions hold whatever order the returned
 * collections use.
 */
package org.belrato.journalsystem.core;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LibrarySystemTest {

    @Test
    public void testQueriesOverJournalsAndCitationLinks() {
        Author ada = new Author("Ada");
        Author bob = new Author("Bob");
        Article first = new Article("First", List.of(ada, bob));
        Article second = new Article("Second", List.of(bob));
        Article third = new Article("Third", List.of(ada));
        Journal journalA = new Journal("A", new Publisher("P", "Paris"), "1111-1111", List.of(first, second), true);
        Journal journalB = new Journal("B", null, "2222-2222", List.of(third), false);
        LibrarySystem librarySystem = new LibrarySystem(List.of(journalA, journalB));
        librarySystem.addCitation(third, first);
        librarySystem.addCitation(third, second);
        librarySystem.addCitation(second, first);
        // The same link a second time: both maps hold LinkedHashSets, so this call adds nothing
        // and second still cites just one article below.
        librarySystem.addCitation(second, first);

        Assertions.assertEquals(Set.of(journalA, journalB), Set.copyOf(librarySystem.getAllJournals()));
        // Ada and Bob each author two articles, yet each author is counted once, so the size is 2
        // rather than 4.
        Assertions.assertEquals(2, librarySystem.getAllAuthors().size());
        Assertions.assertEquals(Set.of(ada, bob), Set.copyOf(librarySystem.getAllAuthors()));
        Assertions.assertEquals(Set.of(first, third), Set.copyOf(librarySystem.getArticlesByAuthor(ada)));

        Assertions.assertEquals(Set.of(first, second), Set.copyOf(librarySystem.getArticlesCitedByArticle(third)));
        Assertions.assertEquals(1, librarySystem.getArticlesCitedByArticle(second).size());
        Assertions.assertEquals(2, librarySystem.getArticlesCitingArticle(first).size());
        Assertions.assertEquals(Set.of(second, third), Set.copyOf(librarySystem.getArticlesCitingArticle(first)));

        // first cites nothing and third is cited by nothing, so both lookups fall back to the
        // empty default.
        Assertions.assertTrue(librarySystem.getArticlesCitedByArticle(first).isEmpty());
        Assertions.assertTrue(librarySystem.getArticlesCitingArticle(third).isEmpty());
    }

}
