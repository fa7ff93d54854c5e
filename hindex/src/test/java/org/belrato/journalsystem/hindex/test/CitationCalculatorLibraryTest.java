/*
 * Checks the h-index that CitationCalculator works out for an author from a LibrarySystem's
 * articles and citation links.
 */
package org.belrato.journalsystem.hindex.test;

import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.belrato.journalsystem.core.Article;
import org.belrato.journalsystem.core.Author;
import org.belrato.journalsystem.core.Journal;
import org.belrato.journalsystem.core.LibrarySystem;
import org.belrato.journalsystem.hindex.CitationCalculator;

public class CitationCalculatorLibraryTest {

	@Test
	public void testCalculateHIndexOnLibrarySystem() {
		Author cited = new Author("Cited");
		Author uncited = new Author("Uncited");
		Article a = new Article("A", List.of(cited));
		Article b = new Article("B", List.of(cited));
		Article c = new Article("C", List.of(cited));
		Article d = new Article("D", List.of(uncited));
		Article e = new Article("E", List.of(uncited));
		LibrarySystem librarySystem = new LibrarySystem(List.of(new Journal("J", null, "0000-0000", List.of(a, b, c, d, e), true)));
		// a and b each get two citations and c none, so the cited author has two articles with at
		// least two citations but not three with three, which is an h-index of 2.
		librarySystem.addCitation(d, a);
		librarySystem.addCitation(e, a);
		librarySystem.addCitation(d, b);
		librarySystem.addCitation(e, b);

		CitationCalculator calculator = new CitationCalculator();
		Assertions.assertEquals(2, calculator.calculateHIndex(cited, librarySystem));
		// d and e cite others but are never cited themselves, giving 0.
		Assertions.assertEquals(0, calculator.calculateHIndex(uncited, librarySystem));
	}
}
