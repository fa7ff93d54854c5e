package org.belrato.journalsystem.core;

/**
 * Authors are identified only by a display name in this interface.
 */
public interface IAuthor {

    /**
     * @return The name of this author, usually in the form "Firstname Lastname".
     */
    String getName();

}
