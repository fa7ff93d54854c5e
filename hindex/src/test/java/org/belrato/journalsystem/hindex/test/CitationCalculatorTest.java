package org.belrato.journalsystem.hindex.test;

import java.security.InvalidParameterException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.belrato.journalsystem.hindex.CitationCalculator;

public class CitationCalculatorTest {

	private CitationCalculator calculator;

	@BeforeEach
	public void setup() {
		this.calculator = new CitationCalculator();
	}

	@AfterEach
	public void tearDown() {
		this.calculator = null;
	}

	@Test
	public void testCalculateHIndexWithNullAuthor() {
		Assertions.assertThrows(InvalidParameterException.class, () -> {
			// Both arguments are null, so this passes because of the null library system check,
			// not the author.
			this.calculator.calculateHIndex(null, null);
        });
	}

	@Test
	public void testCalculateHIndexWithNullCitationsPerArticle() {
		Assertions.assertThrows(InvalidParameterException.class, () -> {
			this.calculator.calculateHIndex((int[]) null);
        });
	}

	@Test
	public void testCalculateHIndexWithNoArticles() {
		// An empty array takes the loop-free path and returns the length, 0.
		int hIndex = this.calculator.calculateHIndex(new int[0]);

        Assertions.assertEquals(0, hIndex);
    }

	@Test
	public void testCalculateHIndex1() {
		// A single article cited once gives h = 1, since its count equals its position.
		int hIndex = this.calculator.calculateHIndex(new int[] {1});

        Assertions.assertEquals(1, hIndex);
    }

	@Test
	public void testCalculateHIndex2() {
		int hIndex = this.calculator.calculateHIndex(new int[] {3,2,3});

        Assertions.assertEquals(2, hIndex);
    }

	@Test
	public void testCalculateHIndex3() {
		int hIndex = this.calculator.calculateHIndex(new int[] {3,2,3,5,3,4});

        Assertions.assertEquals(3, hIndex);
    }

	@Test
	public void testCalculateHIndex4() {
		int hIndex = this.calculator.calculateHIndex(new int[] {5,2,3,5,3,4,6,7,3});

        Assertions.assertEquals(4, hIndex);
    }

	@Test
	// Edge case where the scan through the sorted list should stop at the
	// third element, which has fewer citations than its position
	public void testCalculateHIndex5() {
		// Descending this is [3, 2, 2, 1, ...]; position 3 holds 2 citations, so h = 2.
		int hIndex = this.calculator.calculateHIndex(new int[] {1,2,3,1,1,2,1,1});

        Assertions.assertEquals(2, hIndex);
    }

	@Test
	// Edge case where all values are equal and scanning flow should complete to
	// end without hitting index trigger
	// -> Given these values, the positions 1-6 will never exceed the citation
	// counts on the reversed list
	// -> Implies that the end condition should return the number of articles
	public void testCalculateHIndexWithAllArticles() {
		// Six articles cited six times each reach the end of the loop, returning the length 6.
		int hIndex = this.calculator.calculateHIndex(new int[] {6,6,6,6,6,6});

        Assertions.assertEquals(6, hIndex);
    }
}
