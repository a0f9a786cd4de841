// Stand-in for the GameAnalytics SDK, which no registry here serves (see README).
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete, Fail
}
