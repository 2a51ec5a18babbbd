/*
 * A generic result page: a Data list that starts empty, plus current and total counts.
 */
package com.ixvarix.qspapp.entities;

import java.util.ArrayList;
import java.util.List;

public class ListResultVo<T> {

    public List<T> Data = new ArrayList<T>();

    public int CurrentCount;

    public int TotalCount;
}
