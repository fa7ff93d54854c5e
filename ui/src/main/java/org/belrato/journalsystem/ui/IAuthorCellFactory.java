/*
 * Builds the cells a ListView of authors uses, so that each row shows the author's name.
 */
package org.belrato.journalsystem.ui;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

import org.belrato.journalsystem.core.IAuthor;

public class IAuthorCellFactory implements Callback<ListView<IAuthor>, ListCell<IAuthor>> {
    @Override
    public ListCell<IAuthor> call(ListView<IAuthor> listView) {
        // Returns a new cell on each call, since a JavaFX node can fill only one row at a time.
        return new IAuthorCell();
    }
}
