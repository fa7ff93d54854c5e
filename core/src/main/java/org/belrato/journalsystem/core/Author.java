package org.belrato.journalsystem.core;

/**
 * An author, known by name only.
 */
public class Author implements IAuthor {

    private final String name;

    /**
     * @param name The name of this author, usually in the form "Firstname Lastname".
     */
    public Author(String name) {
        // Author does not override equals, so two Author objects with the same name are different
        // authors to every set and lookup.
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * @return The name, which the article tables show in their Authors column.
     */
    @Override
    public String toString() {
        return name;
    }

}
