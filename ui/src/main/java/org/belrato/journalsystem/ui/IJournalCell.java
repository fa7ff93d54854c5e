package org.belrato.journalsystem.ui;

import javafx.scene.control.ListCell;

import org.belrato.journalsystem.core.IJournal;

public class IJournalCell extends ListCell<IJournal> {

    @Override
    public void updateItem(IJournal item, boolean empty) {
        super.updateItem(item, empty);

        // A cell shows only the journal's name when it holds a non-null journal. A reused cell that
        // is now empty shows no text.
        if (!empty && item != null) {
            setText(item.getName());
        } else {
            setText(null);
        }
        setGraphic(null);
    }
}
