/*
 * Builds the cells a ListView of journals uses, so that each row shows the journal's name.
 */
package org.belrato.journalsystem.ui;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

import org.belrato.journalsystem.core.IJournal;

public class IJournalCellFactory implements Callback<ListView<IJournal>, ListCell<IJournal>> {
    @Override
    public ListCell<IJournal> call(ListView<IJournal> listView) {
        // Returns a new cell on each call, since a JavaFX node can fill only one row at a time.
        return new IJournalCell();
    }
}
