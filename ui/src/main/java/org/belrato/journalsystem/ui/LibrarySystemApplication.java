/*
 * Starts the JavaFX application, turns an XML library into the core model and draws the two author
 * charts. Loading runs in two passes. The first walks journal, publisher, article and author
 * elements, builds the objects, keeps each article's element and keys articles by title. The
 * second reads each article's cites elements and resolves them through that title map into
 * LibrarySystem citations. The chart methods then query the loaded library through
 * getLibrarySystem, and the h-index chart hands each author to CitationCalculator.
 */
package org.belrato.journalsystem.ui;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.belrato.journalsystem.core.Article;
import org.belrato.journalsystem.core.Author;
import org.belrato.journalsystem.core.IArticle;
import org.belrato.journalsystem.core.IAuthor;
import org.belrato.journalsystem.core.IJournal;
import org.belrato.journalsystem.core.ILibrarySystem;
import org.belrato.journalsystem.core.IPublisher;
import org.belrato.journalsystem.core.Journal;
import org.belrato.journalsystem.core.LibrarySystem;
import org.belrato.journalsystem.core.Publisher;
import org.belrato.journalsystem.hindex.CitationCalculator;

/**
 * The Library System window over a library read from an XML file: the file named by the first
 * program argument, or the sample library.xml that ships with the program.
 */
public class LibrarySystemApplication extends LibrarySystemApplicationBase {

    // ===========================================================
    // Methods
    // ===========================================================

    public static void main(String[] args) {
        // launch starts the JavaFX runtime and blocks until the application exits; args become the
        // parameters read while loading.
        launch(args);
    }

    /**
     * Reads journals, their publisher, articles and authors, then the citations between the
     * articles. A cited title that no article in the file has is left out.
     */
    @Override
    protected ILibrarySystem loadLibrarySystem() throws Exception {
        DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Unnamed parameters are the plain program arguments; only the first is used as a file
        // path, and any further ones are ignored.
        List<String> arguments = getParameters().getUnnamed();
        Document document;
        if (arguments.isEmpty()) {
            // try-with-resources closes the resource stream once parsing is done.
            try (InputStream sample = getClass().getResourceAsStream("/library.xml")) {
                document = documentBuilder.parse(sample);
            }
        } else {
            document = documentBuilder.parse(new File(arguments.get(0)));
        }

        // One author object per distinct name, so that an author's articles can be found by it
        Map<String, IAuthor> authorsByName = new HashMap<>();
        // Keyed by title, so when two articles share a title, cites elements resolve to the one
        // read last.
        Map<String, IArticle> articlesByTitle = new HashMap<>();
        // Insertion order keeps the articles in file order, so citations are added, and later
        // listed, in that order.
        Map<IArticle, Element> articleElements = new LinkedHashMap<>();
        List<IJournal> journals = new ArrayList<>();

        // getElementsByTagName matches descendants at any depth, not only direct children, in
        // document order.
        for (Element journalElement : getElements(document.getDocumentElement(), "journal")) {
            IPublisher publisher = null;
            // With several publisher elements the last one wins; with none the publisher stays
            // null.
            for (Element publisherElement : getElements(journalElement, "publisher")) {
                publisher = new Publisher(publisherElement.getAttribute("name"), publisherElement.getAttribute("location"));
            }

            List<IArticle> articles = new ArrayList<>();
            for (Element articleElement : getElements(journalElement, "article")) {
                List<IAuthor> authors = new ArrayList<>();
                for (Element authorElement : getElements(articleElement, "author")) {
                    // Author keeps Object equality, so reusing one object per name is what lets
                    // contains checks in LibrarySystem match across articles.
                    authors.add(authorsByName.computeIfAbsent(authorElement.getAttribute("name"), Author::new));
                }
                IArticle article = new Article(articleElement.getAttribute("title"), authors);
                articles.add(article);
                articlesByTitle.put(article.getTitle(), article);
                // Article also keeps Object equality, so two articles with the same title still
                // get separate entries here and both have their cites read.
                articleElements.put(article, articleElement);
            }

            // parseBoolean gives true only for the text true in any letter case; an absent or
            // other value makes the issue partial.
            journals.add(new Journal(journalElement.getAttribute("name"), publisher, journalElement.getAttribute("issn"),
                    articles, Boolean.parseBoolean(journalElement.getAttribute("fullIssue"))));
        }

        // Citations are resolved once every article is known, since an article may cite a later one
        LibrarySystem librarySystem = new LibrarySystem(journals);
        for (Map.Entry<IArticle, Element> articleElement : articleElements.entrySet()) {
            for (Element citesElement : getElements(articleElement.getValue(), "cites")) {
                IArticle citedArticle = articlesByTitle.get(citesElement.getAttribute("title"));
                if (citedArticle != null) {
                    librarySystem.addCitation(articleElement.getKey(), citedArticle);
                }
            }
        }
        return librarySystem;
    }

    /**
     * Copies the NodeList into a List for for-each loops; the cast holds because
     * getElementsByTagName returns only elements.
     */
    private static List<Element> getElements(Element parent, String tagName) {
        NodeList nodes = parent.getElementsByTagName(tagName);
        List<Element> elements = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            elements.add((Element) nodes.item(i));
        }
        return elements;
    }

    /**
     * One slice per co-author, sized by the number of the author's articles that they share.
     */
    @Override
    protected PieChart createCoAuthorsChart(IAuthor originalAuthor) {
        // Counts are keyed by name, which matches counting per co-author because the loader makes
        // one author per name. For example, Ben's articles Three (Ben, Cal), Four (Cal, Ben) and
        // One (Ben, Ann) give Cal 2 and Ann 1.
        Map<String, Integer> sharedArticlesByCoAuthor = new LinkedHashMap<>();
        for (IArticle article : getLibrarySystem().getArticlesByAuthor(originalAuthor)) {
            for (IAuthor author : article.getAuthors()) {
                // The selected author is skipped, so it gets no slice of its own.
                if (!author.equals(originalAuthor)) {
                    sharedArticlesByCoAuthor.merge(author.getName(), 1, Integer::sum);
                }
            }
        }

        PieChart chart = new PieChart();
        chart.setTitle("Co-Authors of " + originalAuthor.getName());
        // Slices follow the order in which co-authors were first met; an author with no co-authors
        // gets an empty chart.
        for (Map.Entry<String, Integer> coAuthor : sharedArticlesByCoAuthor.entrySet()) {
            chart.getData().add(new PieChart.Data(coAuthor.getKey(), coAuthor.getValue()));
        }
        return chart;
    }

    /**
     * One bar per author, in the given order.
     */
    @Override
    protected BarChart<String, Number> createHIndexChart(List<IAuthor> authors) {
        CategoryAxis authorAxis = new CategoryAxis();
        authorAxis.setLabel("Author");
        NumberAxis hIndexAxis = new NumberAxis();
        hIndexAxis.setLabel("h-index");

        BarChart<String, Number> chart = new BarChart<>(authorAxis, hIndexAxis);
        chart.setLegendVisible(false);

        // Each bar's height is the author's h-index over the whole loaded library, with the
        // category labelled by name.
        CitationCalculator calculator = new CitationCalculator();
        XYChart.Series<String, Number> series = new XYChart.Series<>();
        for (IAuthor author : authors) {
            series.getData().add(new XYChart.Data<>(author.getName(), calculator.calculateHIndex(author, getLibrarySystem())));
        }
        chart.getData().add(series);
        return chart;
    }
}
