/*
 * Runs the real application against a test library file and drives its window through the scene
 * graph: the journals tab tables, the author list with its two chart buttons, and the two cell
 * factories. The application is launched once on its own thread, and the shared tab pane is found
 * by polling. Every read or change of the scene then goes through onFx, which runs the work on the
 * JavaFX thread and waits for it. All tests share that one window, so a test sets the selections
 * it relies on rather than expecting a fresh window.
 */
package org.belrato.journalsystem.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.util.Callback;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrato.journalsystem.core.IArticle;
import org.belrato.journalsystem.core.IAuthor;
import org.belrato.journalsystem.core.IJournal;

/**
 * Starts the real application on src/test/resources/test-library.xml and works its window.
 */
public class LibrarySystemApplicationTest {

    /**
     * Set once by the polling in startApplication and read by every test; it is the root of the
     * application's first window.
     */
    private static TabPane tabPane;

    @BeforeAll
    public static void startApplication() throws Exception {
        // Application.launch blocks until the application exits, so it runs on a new thread; the
        // relative path resolves against the directory the tests run in.
        new Thread(() -> Application.launch(LibrarySystemApplication.class, "src/test/resources/test-library.xml")).start();
        // Polls up to 100 times at 100 ms, about ten seconds, and stops as soon as a window
        // exists.
        for (int i = 0; i < 100 && tabPane == null; i++) {
            Thread.sleep(100);
            // Window.getWindows is read on the JavaFX thread, and the root is taken to be a
            // TabPane.
            tabPane = onFx(() -> Window.getWindows().isEmpty() ? null : (TabPane) Window.getWindows().get(0).getScene().getRoot());
        }
        Assertions.assertNotNull(tabPane, "the window did not open");
    }

    @AfterAll
    public static void exit() {
        // Ends the JavaFX runtime, which also lets the launch call on the background thread
        // return.
        Platform.exit();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void testJournalsTab() throws Exception {
        // The journals tab holds the journals table, then titled panes with the selected journal's
        // articles and with the articles that the selected article cites.
        Pane journalsPane = (Pane) tabPane.getTabs().get(0).getContent();
        TableView<IJournal> journals = (TableView<IJournal>) journalsPane.getChildren().get(0);
        TableView<IArticle> articles = (TableView<IArticle>) ((TitledPane) journalsPane.getChildren().get(1)).getContent();
        TableView<IArticle> citedArticles = (TableView<IArticle>) ((TitledPane) journalsPane.getChildren().get(2)).getContent();

        // Each row is its columns' values joined by |. Beta has no publisher, so its publisher
        // cell is null and shows as empty.
        Assertions.assertEquals(List.of("Alpha|Pub A|1111-1111", "Beta||2222-2222"), onFx(() -> rows(journals)));

        onFx(() -> journals.getSelectionModel().select(1));
        // Author lists print through List and Author toString, which gives the names in file
        // order.
        Assertions.assertEquals(List.of("Three|[Ben, Cal]", "Four|[Cal, Ben]"), onFx(() -> rows(articles)));

        onFx(() -> journals.getSelectionModel().select(0));
        // Alpha's second article cites One, the only row listed.
        onFx(() -> articles.getSelectionModel().select(1));
        Assertions.assertEquals(List.of("One|[Ben, Ann]"), onFx(() -> rows(citedArticles)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void testAuthorsTab() throws Exception {
        Pane authorsPane = (Pane) tabPane.getTabs().get(1).getContent();
        ListView<IAuthor> authors = (ListView<IAuthor>) authorsPane.getChildren().get(0);
        List<Node> buttons = ((Pane) authorsPane.getChildren().get(1)).getChildren();
        Button coAuthorsButton = (Button) buttons.get(0);
        Button hIndexButton = (Button) buttons.get(1);

        Assertions.assertEquals(List.of("Ann", "Ben", "Cal"), onFx(() -> authors.getItems().stream().map(IAuthor::getName).collect(Collectors.toList())));

        onFx(() -> authors.getSelectionModel().select(0));
        onFx(() -> authors.getSelectionModel().select(1));
        // With two authors selected the co-authors button is disabled and the h-index button is
        // enabled.
        Assertions.assertEquals(List.of(true, false), onFx(() -> List.of(coAuthorsButton.isDisabled(), hIndexButton.isDisabled())));
        BarChart<String, Number> hIndexChart = (BarChart<String, Number>) onFx(() -> openChart(hIndexButton));
        // One bar per selected author, each read as name=h-index.
        Assertions.assertEquals(List.of("Ann=2", "Ben=1"), onFx(() -> hIndexChart.getData().get(0).getData().stream()
                .map(data -> data.getXValue() + "=" + data.getYValue()).collect(Collectors.toList())));

        // Deselecting Ann, as a ctrl-click does, leaves Ben alone selected
        onFx(() -> authors.getSelectionModel().clearSelection(0));
        Assertions.assertEquals(List.of(false, false), onFx(() -> List.of(coAuthorsButton.isDisabled(), hIndexButton.isDisabled())));
        PieChart coAuthorsChart = (PieChart) onFx(() -> openChart(coAuthorsButton));
        // Slice order follows the order in which co-authors are met, so the names are sorted
        // before comparing; pie values are doubles, hence 1.0.
        Assertions.assertEquals(List.of("Ann=1.0", "Cal=2.0"), onFx(() -> coAuthorsChart.getData().stream()
                .map(data -> data.getName() + "=" + data.getPieValue()).sorted().collect(Collectors.toList())));

        onFx(() -> authors.getSelectionModel().clearSelection());
        // With nothing selected both buttons are disabled.
        Assertions.assertEquals(List.of(true, true), onFx(() -> List.of(coAuthorsButton.isDisabled(), hIndexButton.isDisabled())));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void testCellFactoriesShowNamesAndClearEmptiedRows() throws Exception {
        List<IJournal> journals = ((TableView<IJournal>) ((Pane) tabPane.getTabs().get(0).getContent()).getChildren().get(0)).getItems();
        List<IAuthor> authors = ((ListView<IAuthor>) ((Pane) tabPane.getTabs().get(1).getContent()).getChildren().get(0)).getItems();
        // Each pair is the texts shown before and after the list is cut to its first item; the
        // second entry proves that the cell factory clears the text of a cell left empty.
        Assertions.assertEquals(List.of(List.of("Alpha", "Beta"), List.of("Alpha")), onFx(() -> cellTexts(new IJournalCellFactory(), journals)));
        Assertions.assertEquals(List.of(List.of("Ann", "Ben", "Cal"), List.of("Ann")), onFx(() -> cellTexts(new IAuthorCellFactory(), authors)));
    }

    /**
     * Shows the items in a list with the given cell factory, then keeps only the first item, and returns
     * the texts that the cells show each time. A cell emptied by the shrink must show no text.
     */
    private static <T> List<List<String>> cellTexts(Callback<ListView<T>, ListCell<T>> cellFactory, List<T> items) {
        ListView<T> listView = new ListView<>();
        listView.setCellFactory(cellFactory);
        listView.getItems().addAll(items);
        // The stage must be shown so that the list's skin creates cells to inspect.
        Stage stage = new Stage();
        stage.setScene(new Scene(listView, 200, 200));
        stage.show();
        List<List<String>> texts = new ArrayList<>();
        // The first pass sees every item and the second only the one item left by the removal; the
        // removal in the second pass removes nothing.
        for (int shown = 0; shown < 2; shown++) {
            // layout makes the list update its cells to the current items before they are read;
            // cells with null text are dropped, so an emptied cell shows up only if it kept stale
            // text.
            listView.layout();
            // The list also holds a hidden cell that it only measures with
            texts.add(listView.lookupAll(".list-cell").stream().filter(cell -> cell.isVisible() && cell.getParent().isVisible())
                    .map(cell -> ((ListCell<?>) cell).getText())
                    .filter(Objects::nonNull).collect(Collectors.toList()));
            // remove(1, size) keeps item 0 and drops the rest, which leaves cells that were used
            // before empty.
            listView.getItems().remove(1, listView.getItems().size());
        }
        stage.close();
        return texts;
    }

    /**
     * Fires the button, then returns the chart that its new window shows and closes that window.
     */
    private static Parent openChart(Button button) {
        // Copied before firing, so the chart window is the one window absent from this snapshot.
        List<Window> windowsBefore = List.copyOf(Window.getWindows());
        // fire runs the button's action at once on the calling thread, which is the JavaFX thread
        // because onFx calls this.
        button.fire();
        // orElseThrow fails the test if the button opened no new window.
        Window chartWindow = Window.getWindows().stream().filter(window -> !windowsBefore.contains(window)).findFirst().orElseThrow();
        // The window is hidden before returning, and its scene still holds the chart for
        // inspection.
        chartWindow.hide();
        return chartWindow.getScene().getRoot();
    }

    /**
     * One string per item: each column's cell value, with null shown as empty text, joined by |.
     */
    private static <S> List<String> rows(TableView<S> table) {
        return table.getItems().stream().map(item -> table.getColumns().stream()
                .map(column -> Objects.toString(column.getCellData(item), ""))
                .collect(Collectors.joining("|"))).collect(Collectors.toList());
    }

    /**
     * The task runs on the JavaFX thread while this thread waits up to ten seconds. A timeout
     * throws TimeoutException, and a failure inside the callable comes back wrapped in
     * ExecutionException.
     */
    private static <T> T onFx(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Actions with no result are wrapped into a Callable that returns null, so they wait the same
     * way.
     */
    private static void onFx(Runnable runnable) throws Exception {
        onFx(() -> {
            runnable.run();
            return null;
        });
    }
}
