/*
 * Adds no members to Main; it only gives the same data its own type.
 */
package com.nortadex.data.db.models;

import com.nortadex.models.Main;

public class Favorit extends Main {
}
