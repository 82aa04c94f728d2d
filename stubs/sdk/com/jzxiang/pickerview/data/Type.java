// Stand-in for the picker's kinds: a date, or an hour and minute.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY, HOURS_MINS
}
