package org.belrato.journalsystem.ui;

import javafx.scene.control.ListCell;

import org.belrato.journalsystem.core.IAuthor;

public class IAuthorCell extends ListCell<IAuthor> {

    @Override
    public void updateItem(IAuthor item, boolean empty) {
        super.updateItem(item, empty);

        // A cell shows only the author's name when it holds a non-null author. A reused cell that
        // is now empty shows no text.
        if (!empty && item != null) {
            setText(item.getName());
        } else {
            setText(null);
        }
        setGraphic(null);
    }
}
