/*
 * Defines FavoritesIdModel as an empty class with no fields or methods.
 */
package com.gartafen.webtekno.Model;

public class FavoritesIdModel {

}
