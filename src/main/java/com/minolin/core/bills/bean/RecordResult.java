package com.minolin.core.bills.bean;

import lombok.Data;

/**
 * The answer of a bill records request: code, message and the records.
 */
@Data
public class RecordResult {
    private int code;
    private String message;
    private RecordDataEntity data;
}
