package org.belrato.journalsystem.hindex;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collection;

import org.belrato.journalsystem.core.IArticle;
import org.belrato.journalsystem.core.IAuthor;
import org.belrato.journalsystem.core.ILibrarySystem;

/**
 * Calculates the h-index of an author.
 * - The h-index is the largest number h such that h of the author's articles
 *		have each been cited at least h times.
 *			e.g. three articles cited at least 3 times each
 *				[4, 1, 0, 3, 4] -> h-index == 3
 *			e.g. four articles, but none cited 4 times
 *				[3,3,3,3] -> h-index == 3
 *	- Every citation and every article is weighted equally.
 */
public class CitationCalculator {

	/**
	 * Throws InvalidParameterException when the library system, or its article list for the
	 * author, is null; a null author is passed on to the library system unchecked.
	 */
	public int calculateHIndex(IAuthor author, ILibrarySystem librarySystem) {
		if (librarySystem == null)
			throw new InvalidParameterException();

		Collection<? extends IArticle> articlesByAuthor = librarySystem.getArticlesByAuthor(author);
		if (articlesByAuthor == null)
			throw new InvalidParameterException();

		int numberOfArticlesByAuthor = articlesByAuthor.size();
		int[] citationsPerArticle = new int[numberOfArticlesByAuthor];
		int i = 0;
		for (IArticle articleByAuthor : articlesByAuthor) {
			// An article with a null citing collection counts as zero citations rather than
			// failing.
			Collection<? extends IArticle> citingArticles = librarySystem.getArticlesCitingArticle(articleByAuthor);
			int numberOfCitingArticles = (citingArticles == null) ? 0 : citingArticles.size();
			citationsPerArticle[i] = numberOfCitingArticles;
			i++;
		}

		// The counts array is built here and sorted in place by the overload, so no caller's data
		// is reordered.
		return this.calculateHIndex(citationsPerArticle);
	}

	/**
	 * Sorts and reverses the given array in place, so the caller sees it in descending order
	 * afterwards. An empty array yields 0.
	 */
	public int calculateHIndex(int[] citationsPerArticle) {
		if (citationsPerArticle == null)
			throw new InvalidParameterException();

		// Sort in ascending order, then reverse
		// -> We want a descending array
		Arrays.sort(citationsPerArticle);
		this.reverseArray(citationsPerArticle);

		// Walk the descending list until an article has fewer citations than
		// its 1-based position
		// -> This works only on the descending sorted list, as every later
		// article has at most as many citations
		int i = 0;
		// Example: [4, 4, 3, 1, 0] stops at i = 3, since 1 < 4, giving h = 3.
		for (i = 0; i < citationsPerArticle.length; i++) {
			int citationsOfArticle = citationsPerArticle[i];

			// Given that index starts at 0 instead of 1
			int index = i + 1;
			// Returning i, not index, gives the count of articles that passed before this one.
			if (citationsOfArticle < index)
				return i;
		}

		// At this point, every article has the same or greater counts as index,
		// thus the h-index is the number of articles
		return i;
	}

	/**
	 * Swaps mirrored pairs up to the midpoint; with an odd length the middle element stays put.
	 */
	private void reverseArray(int[] data) {
		for (int i = 0; i < data.length / 2; i++) {
			int temp = data[i];
			data[i] = data[data.length - i - 1];
			data[data.length - i - 1] = temp;
		}
	}

}
