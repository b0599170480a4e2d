/*
 * Gives a list of Item its own named type without adding any members.
 */
package com.nortadex.network.response;

import com.nortadex.models.Item;

import java.util.ArrayList;

public class ResponseSeries extends ArrayList<Item> {
}
