/*
 * Wraps a list of Main models; getData returns null until the field is set.
 */
package com.nortadex.network.response;

import com.nortadex.models.Main;

import java.util.List;

public class LastListResponse {
    List<Main> data;

    public List<Main> getData() {
        return data;
    }
}
