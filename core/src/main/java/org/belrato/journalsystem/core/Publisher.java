package org.belrato.journalsystem.core;

/**
 * A publisher with a name and a base location.
 */
public class Publisher implements IPublisher {

    private final String name;
    private final String location;

    /**
     * @param name The name of this publisher.
     * @param location The base location of this publisher - a city, for example.
     */
    public Publisher(String name, String location) {
        this.name = name;
        // The location is kept for getLocation only. The Journals table shows a publisher through
        // toString, which returns the name alone.
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLocation() {
        return location;
    }

    /**
     * @return The name, which the Journals table shows in its Publisher column.
     */
    @Override
    public String toString() {
        return name;
    }

}
