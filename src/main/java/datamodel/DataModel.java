package datamodel;

/**
 * The Me screen's data model. MePresenter holds one but makes no request through it.
 */
public class DataModel {
}
