/*
 * Serializable end point with boxed Double coordinates, so an unset value is null, not 0.0;
 * unboxing an unset one into a double throws NullPointerException.
 */
package com.ixvarix.qspapp.entities;

import java.io.Serializable;

public class PostionEndBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Double latitude;
    private Double longitude;

    public Double getLatitude() { return latitude; }
    public void setLatitude(Double latitude) { this.latitude = latitude; }
    public Double getLongitude() { return longitude; }
    public void setLongitude(Double longitude) { this.longitude = longitude; }
}
