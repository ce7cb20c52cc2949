/*
 * Named style attribute whose type code selects the field that holds its value: 900 and 902 use
 * intValue, 901 and 905 use textSize, 903 uses stringValue and 904 uses textColor. setValue also
 * stores 906 in intValue. The constructors and setValue write only the field the type selects, and
 * toString formats that field, with 902 printed as a hex color.
 */
package app.style;

public class AttributeValue {
    String name;
    private int type;
    boolean textColor;
    /**
     * These defaults remain until a constructor or setValue writes the field, so an unused field
     * reads Integer.MIN_VALUE or NaN.
     */
    private int intValue = Integer.MIN_VALUE;
    private float textSize = Float.NaN;
    private String stringValue = null;

    /**
     * Left-pads with zeros and keeps the last eight characters, so there are always eight digits:
     * 0xFF0000 gives "#00ff0000", and -1 gives "#ffffffff".
     */
    public static String toHexColor(int color) {
        String hex = "00000000" + Integer.toHexString(color);
        return "#" + hex.substring(hex.length() - 8);
    }

    /**
     * Copies all six fields; the copy and the original then change independently.
     */
    public AttributeValue(AttributeValue other) {
        this.name = other.name;
        this.type = other.type;
        this.intValue = other.intValue;
        this.textSize = other.textSize;
        this.stringValue = other.stringValue;
        this.textColor = other.textColor;
    }

    public AttributeValue copy() {
        return new AttributeValue(this);
    }

    public String getName() {
        return this.name;
    }

    /**
     * The casts are unchecked: a value of the wrong class throws ClassCastException, and null
     * throws NullPointerException on unboxing for the numeric and boolean codes. Codes that have
     * no case here leave the object unchanged.
     */
    public void setValue(Object value) {
        switch(this.type) {
            case 900:
            case 906:
                this.intValue = (Integer)value;
                return;
            case 901:
                this.textSize = (Float)value;
                return;
            case 902:
                this.intValue = (Integer)value;
                return;
            case 903:
                this.stringValue = (String)value;
                return;
            case 904:
                this.textColor = (Boolean)value;
                return;
            case 905:
                // There is no return here, so control falls into the empty default.
                this.textSize = (Float)value;
            default:
        }
    }

    public String toString() {
        String result;
        result = this.name + ":";
        // Codes with no case, including 906, print the name followed by "????".
        switch(this.type) {
            case 900:
                result += this.intValue;
                return result;
            case 901:
                result += this.textSize;
                return result;
            case 902:
                result += toHexColor(this.intValue);
                return result;
            case 903:
                result += this.stringValue;
                return result;
            case 904:
                result += this.textColor;
                return result;
            case 905:
                result += this.textSize;
                return result;
            default:
                return result + "????";
        }
    }

    public AttributeValue(String name, int type, String value) {
        this.name = name;
        this.type = type;
        this.stringValue = value;
    }

    /**
     * For code 901 the int is widened into textSize (12 becomes 12.0f); every other code stores it
     * in intValue.
     */
    public AttributeValue(String name, int type, int value) {
        this.name = name;
        this.type = type;
        if (type == 901) {
            this.textSize = (float)value;
        } else {
            this.intValue = value;
        }

    }

    public AttributeValue(String name, int type, float value) {
        this.name = name;
        this.type = type;
        this.textSize = value;
    }

    public AttributeValue(String name, int type, boolean value) {
        this.name = name;
        this.type = type;
        this.textColor = value;
    }

    public AttributeValue(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public AttributeValue(String name, int type, Object value) {
        this.name = name;
        this.type = type;
        this.setValue(value);
    }

    /**
     * Only the name and type come from other; its stored values are not carried over, so fields
     * that setValue does not write keep their defaults.
     */
    public AttributeValue(AttributeValue other, Object value) {
        this.name = other.name;
        this.type = other.type;
        this.setValue(value);
    }
}
