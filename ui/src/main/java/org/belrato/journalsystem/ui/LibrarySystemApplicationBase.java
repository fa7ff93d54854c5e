package org.belrato.journalsystem.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.belrato.journalsystem.core.IArticle;
import org.belrato.journalsystem.core.IAuthor;
import org.belrato.journalsystem.core.IJournal;
import org.belrato.journalsystem.core.ILibrarySystem;

/**
 * Base window with a Journals tab and an Authors tab. Subclasses supply the data through
 * loadLibrarySystem and build the co-author and h-index charts.
 */
public abstract class LibrarySystemApplicationBase extends Application {

    // ===========================================================
    // Fields
    // ===========================================================

    private ILibrarySystem librarySystem;


    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void start(Stage stage) throws Exception {
        // The system must be loaded before initUI, because both panes read from it while they are
        // built. An exception here propagates out of start, and no window is shown.
        librarySystem = loadLibrarySystem();
        initUI(stage);
    }

    /**
     * Called once from start, before any UI exists. The result backs every table, list and chart.
     */
    protected abstract ILibrarySystem loadLibrarySystem() throws Exception;

    protected ILibrarySystem getLibrarySystem() {
        return librarySystem;
    }

    private void initUI(Stage stage) {
        stage.setTitle("Library System");

        TabPane tabPane = new TabPane();
        // Tabs cannot be closed, so both panes stay reachable for the whole session.
        tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        List<Tab> tabs = tabPane.getTabs();
        Tab journalsTab = new Tab("Journals", assembleJournalsPane());
        Tab authorsTab = new Tab("Authors", assembleAuthorsPane());
        tabs.add(journalsTab);
        tabs.add(authorsTab);

        Scene scene = new Scene(tabPane, 600, 700);
        stage.setScene(scene);
        stage.show();
    }

    private Pane assembleJournalsPane() {
        VBox rootPane = new VBox();
        rootPane.setPadding(new Insets(10));
        ObservableList<Node> rootChildren = rootPane.getChildren();

        // The journals are copied into a list once, at build time. Journals added to the system
        // later do not appear in the table.
        List<IJournal> allJournals = new ArrayList<>(librarySystem.getAllJournals());

        // ==================================================
        // Journals Table
        // ==================================================
        // The journals table at the top of the pane lists
        // every journal of the library system with its name,
        // publisher and ISSN. Selecting a journal fills the
        // articles table below.
        TableView<IJournal> journalsTableView = new TableView<>();

        TableColumn<IJournal, String> nameColumn = new TableColumn<>("Name");
        // PropertyValueFactory looks up the getter by reflection, so this string must match a
        // getName accessor on the journal. The same holds for "publisher" and "issn" below.
        nameColumn.setCellValueFactory(new PropertyValueFactory<>("name"));

        TableColumn<IJournal, String> publisherColumn = new TableColumn<>("Publisher");
        publisherColumn.setCellValueFactory(new PropertyValueFactory<>("publisher"));

        TableColumn<IJournal, String> issnColumn = new TableColumn<>("ISSN");
        issnColumn.setCellValueFactory(new PropertyValueFactory<>("issn"));

        List<TableColumn<IJournal, ?>> journalsTableColumns = journalsTableView.getColumns();
        journalsTableColumns.add(nameColumn);
        journalsTableColumns.add(publisherColumn);
        journalsTableColumns.add(issnColumn);

        List<IJournal> journalsTableViewItems = journalsTableView.getItems();
        journalsTableViewItems.addAll(allJournals);

        rootChildren.add(journalsTableView);

        // ==================================================
        // Articles Tables
        // ==================================================
        // Two article tables, each inside a titled pane and
        // showing title and authors: one for the articles of
        // the selected journal and one for the articles cited
        // by the selected article.

        TitledPane articlesTitledPane = new TitledPane();
        articlesTitledPane.setText("Articles");
        rootChildren.add(articlesTitledPane);

        // Both article tables come from the same factory, so they always have identical columns.
        TableView<IArticle> articlesTableView = createArticlesTableView();
        articlesTitledPane.setContent(articlesTableView);

        TitledPane citedArticlesTitledPane = new TitledPane();
        citedArticlesTitledPane.setText("Cited Articles");
        rootChildren.add(citedArticlesTitledPane);

        TableView<IArticle> citedArticlesTableView = createArticlesTableView();
        citedArticlesTitledPane.setContent(citedArticlesTableView);

        // ==================================================
        // Journals Table Selection
        // ==================================================
        // Since we want the Articles table view to be
        // dynamically populated depending on the row the
        // user selects in the Journals table view, we add
        // a ChangeListener to the selectedItemProperty
        // of that table's selectionModel. Every time the
        // selection changes (as a result of the user
        // selecting a new row in the table) we want to
        // empty the current data in the articles table view
        // and add the new data corresponding to the
        // selection.

        journalsTableView.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<IJournal>() {
            @Override
            public void changed(ObservableValue<? extends IJournal> observable, IJournal oldValue, IJournal newValue) {
                List<IArticle> articlesTableViewItems = articlesTableView.getItems();
                // The table is cleared first, so that deselecting a journal leaves no stale
                // articles behind.
                articlesTableViewItems.clear();

                // The selection is read back from the model rather than taken from newValue. When
                // the selection is cleared, it is null and the table stays empty.
                IJournal journal = journalsTableView.getSelectionModel().getSelectedItem();
                if (journal != null) {
                    Collection<? extends IArticle> articles = journal.getArticles();
                    articlesTableViewItems.addAll(articles);
                }
            }
        });

        // ==================================================
        // Articles Table Selection
        // ==================================================
        // Finally, a simple ChangeListener on the
        // articlesTableView can tie the table data to
        // the citedArticlesTableView.

        articlesTableView.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<IArticle>() {
            @Override
            public void changed(ObservableValue<? extends IArticle> observable, IArticle oldValue, IArticle newValue) {
                List<IArticle> citedArticlesTableViewItems = citedArticlesTableView.getItems();
                // The cited table is cleared on every change. This includes the change caused when
                // a new journal empties the articles table and its selection drops to null.
                citedArticlesTableViewItems.clear();

                IArticle selectedArticle = articlesTableView.getSelectionModel().getSelectedItem();
                if (selectedArticle != null) {
                    Collection<? extends IArticle> citedArticles = librarySystem.getArticlesCitedByArticle(selectedArticle);
                    citedArticlesTableViewItems.addAll(citedArticles);
                }
            }
        });

        return rootPane;
    }

    private Pane assembleAuthorsPane() {
        VBox rootPane = new VBox();
        rootPane.setPadding(new Insets(10));
        ObservableList<Node> rootChildren = rootPane.getChildren();

        // The list is copied so that sorting never reorders the collection the system returned.
        List<IAuthor> allAuthors = new ArrayList<>(librarySystem.getAllAuthors());

        // Sort the authors by name
        allAuthors.sort(new Comparator<IAuthor>() {
            @Override
            public int compare(IAuthor author1, IAuthor author2) {
                // The names are compared with String.compareTo, which is case-sensitive: "Zed"
                // sorts before "adam". A null name throws here.
                return author1.getName().compareTo(author2.getName());
            }
        });

        ListView<IAuthor> authorsListView = new ListView<>();
        authorsListView.setCellFactory(new IAuthorCellFactory());
        // Multiple selection is needed so that h-index can compare several authors at once.
        authorsListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        ObservableList<IAuthor> authorsListViewItems = authorsListView.getItems();
        authorsListViewItems.addAll(allAuthors);

        rootChildren.add(authorsListView);

        HBox buttonBar = new HBox();
        rootChildren.add(buttonBar);

        ObservableList<Node> buttonBarChildren = buttonBar.getChildren();

        Button coAuthorsButton = new Button("Co-Authors");
        coAuthorsButton.setPadding(new Insets(5));
        // Both buttons start disabled, because nothing is selected when the pane is built.
        coAuthorsButton.setDisable(true);
        buttonBarChildren.add(coAuthorsButton);

        Button hIndexButton = new Button("h-index");
        hIndexButton.setPadding(new Insets(5));
        hIndexButton.setDisable(true);
        buttonBarChildren.add(hIndexButton);

        // Co-Authors needs exactly one selected author, h-index at least one
        // The selected items are watched rather than the selected item, which does not change when
        // one of several selected authors is deselected.
        authorsListView.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<IAuthor>() {
            @Override
            public void onChanged(Change<? extends IAuthor> change) {
                List<IAuthor> selectedAuthors = authorsListView.getSelectionModel().getSelectedItems();
                // The count decides which buttons are enabled. With 1 selected, both are enabled;
                // with 3, only h-index is enabled; with 0, neither is.
                int numberOfSelectedAuthors = (selectedAuthors == null) ? 0 : selectedAuthors.size();

                coAuthorsButton.setDisable(numberOfSelectedAuthors != 1);
                hIndexButton.setDisable(numberOfSelectedAuthors < 1);
            }
        });

        coAuthorsButton.setOnAction(event -> {
            // The Co-Authors button is enabled only when exactly one author is selected, so the
            // first selected item is that author. getSelectedItem can still name a deselected one.
            IAuthor selectedAuthor = authorsListView.getSelectionModel().getSelectedItems().get(0);
            showCoAuthorsChart(selectedAuthor);
        });

        hIndexButton.setOnAction(event -> {
            // The live selection list is passed to the chart builder as it stands.
            List<IAuthor> selectedAuthors = authorsListView.getSelectionModel().getSelectedItems();
            showHIndexChart(selectedAuthors);
        });

        return rootPane;
    }

    private static TableView<IArticle> createArticlesTableView() {
        TableView<IArticle> articlesTableView = new TableView<>();

        TableColumn<IArticle, String> titleColumn = new TableColumn<>("Title");
        titleColumn.setCellValueFactory(new PropertyValueFactory<>("title"));
        // The minimum widths give 550 pixels across both columns, which fits inside the 600-pixel
        // scene minus 20 pixels of padding.
        titleColumn.setMinWidth(300);

        TableColumn<IArticle, String> authorsColumn = new TableColumn<>("Authors");
        // The "authors" column is filled from a getAuthors accessor on the article and displays
        // whatever that value's toString returns.
        authorsColumn.setCellValueFactory(new PropertyValueFactory<>("authors"));
        authorsColumn.setMinWidth(250);

        List<TableColumn<IArticle, ?>> articlesTableColumns = articlesTableView.getColumns();
        articlesTableColumns.add(titleColumn);
        articlesTableColumns.add(authorsColumn);

        return articlesTableView;
    }

    /**
     * The chart is built before the stage, so an exception from createCoAuthorsChart opens no
     * window.
     */
    protected void showCoAuthorsChart(IAuthor originalAuthor) {
        PieChart chart = createCoAuthorsChart(originalAuthor);

        Stage stage = createModalStageWithScene("Co-Authors", chart, 500, 350);
        stage.show();
    }

    /**
     * Called only with the single author selected at the time the button is pressed.
     */
    protected abstract PieChart createCoAuthorsChart(IAuthor originalAuthor);

    protected void showHIndexChart(List<IAuthor> authors) {
        BarChart<String, Number> chart = createHIndexChart(authors);

        Stage stage = createModalStageWithScene("H-Index", chart, 500, 350);
        stage.show();
    }

    /**
     * Called with at least one author, since the button is disabled otherwise. Bar values use
     * Number as the axis type.
     */
    protected abstract BarChart<String, Number> createHIndexChart(List<IAuthor> authors);

    private static Stage createModalStageWithScene(String title, Parent rootElement, int width, int height) {
        Scene scene = new Scene(rootElement, width, height);

        Stage stage = new Stage();
        stage.setTitle(title);
        // APPLICATION_MODAL blocks input to every other window until the chart is closed.
        // initModality must be called before the stage is shown.
        stage.initModality(Modality.APPLICATION_MODAL);
        stage.setScene(scene);

        return stage;
    }
}
