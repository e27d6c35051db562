package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import java.io.Serializable;

/**
 * Which report ReportActivity shows and for which dates: start and end are dd/MM/yyyy, both
 * included. The types are ReportActivity's.
 */
public class ReportPreference implements Serializable {

    private final int type;
    private final String start;
    private final String end;

    public ReportPreference(int type, String start, String end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
