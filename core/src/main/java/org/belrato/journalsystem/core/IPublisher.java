package org.belrato.journalsystem.core;

/**
 * A publisher carries only a name and a base location such as a city.
 */
public interface IPublisher {

    /**
     * @return The name of this publisher.
     */
    String getName();

    /**
     * @return The base location of this publisher - a city, for example.
     */
    String getLocation();

}
