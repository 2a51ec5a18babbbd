/*
 * A plain bean with three string values, carLoad, carSpecifications and carVolume, each behind a
 * getter and setter. The no-argument constructor leaves all three null.
 */
package com.ixvarix.qspapp.entities;

public class CarParamBean {
    private String carLoad;
    private String carSpecifications;
    private String carVolume;

    public CarParamBean(){

    }

    public String getCarLoad() {
        return carLoad;
    }

    public void setCarLoad(String carLoad) {
        this.carLoad = carLoad;
    }

    public String getCarSpecifications() {
        return carSpecifications;
    }

    public void setCarSpecifications(String carSpecifications) {
        this.carSpecifications = carSpecifications;
    }

    public String getCarVolume() {
        return carVolume;
    }

    public void setCarVolume(String carVolume) {
        this.carVolume = carVolume;
    }
}
