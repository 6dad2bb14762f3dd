/*
 * Converts numeric quantities between units of length, area, volume, weight and temperature. Each
 * unit enum stores, for every constant, one factor per target unit in its own group, and its
 * convertTo multiplies the value by the factor chosen by the target unit. The receiver constant is
 * the source unit and the argument is the target, so FEET.convertTo(INCH, 2) reads FEET's inch
 * factor 12 and returns 24. Temperature is the exception: it applies the offset formulas directly
 * rather than a stored factor. The enclosing class only wraps the nested enums behind a single
 * eagerly created instance and holds no mutable state.
 */
package pl.dravenor.fracht.core.util;

/**
 * Holder for the unit enums; since they are nested static types, callers can use them without ever
 * obtaining the instance.
 */
public class UnitConverter {
    /**
     * Created during class initialisation, so getInstance needs no locking and hands every caller
     * the same object.
     */
    private static UnitConverter ourInstance = new UnitConverter();

    /**
     * Returns the shared instance; it is never null because the field is assigned when the class
     * is initialised.
     */
    public static UnitConverter getInstance() {
        return ourInstance;
    }

    /**
     * Private so that no instance other than the shared one can be created.
     */
    private UnitConverter() {
    }

    /**
     * Five categories whose names line up with the five unit enums below (LINEAR, SQUARE for area,
     * SOLID for volume, WEIGHT, TEMPERATURE); nothing in this file connects a group to its enum.
     */
    public enum UnitsGroup {LINEAR, SOLID, SQUARE, WEIGHT, TEMPERATURE}

    /**
     * Length units. Each row holds a short symbol, a display name and then nine factors in the
     * fixed order inch, foot, yard, mile, centimeter, meter, millimeter, kilometer, nautical mile,
     * each meaning how many target units equal one source unit.
     */
    public enum LinearUnits {
        /**
         * Row for the inch: its own column is 1.0, and its foot column is about 1/12, the inverse
         * of FEET's inch column 12. A new unit needs one more factor in every row and a matching
         * field, constructor parameter and case.
         */
        INCH("in.", "inch (in.)", 1.0, 0.0833333333, 1 / 36d, 1.57828283e-05, 2.54, 0.0254, 25.4, 2.5399999999999997e-05, 0.0000137149028),
        FEET("ft.", "foot (ft.)", 12.0, 1.0, 0.333333333, 0.000189393939, 30.48, 0.3048, 304.8, 0.0003048, 0.000164578834),
        YARD("yd.", "yard (yd.)", 36.0, 3.0, 1d, 0.000568181818, 91.44, 0.9144, 914.4, 0.0009144, 0.000493736501),
        MILE("mile", "mile", 63360.0, 5280.0, 1760.0, 1d, 160934.4, 1609.344, 1609344, 1.609344, 0.868976242),
        CENTIMETER("cm", "centimeter (cm)", 0.3937007874, 0.03280839895, 0.01093613298, 6.2137119199999995e-06, 1d, 0.01, 10d, 0.00001, 5.39956803e-06),
        METER("m", "meter (m)", 39.37007874, 3.280839895, 1.093613298, 0.0006213711922, 100d, 1d, 1000, 1.0 / 1000d, 0.000539956803),
        MILIMETER("mm", "millimeter (mm)", 0.03937007874, 0.003280839895, 0.001093613298, 6.21371192e-07, 0.1, 0.001, 1d, 1.0 / 1000000d, 5.39956803e-07),
        KILOMETER("km", "kilometer (km)", 39370.07874, 3280.839895, 1093.613298, 0.621371192, 100000d, 1000d, 1000000d, 1d, 0.539956803),
        NEUTICAL_MILE("nmi.", "nautical mile (nmi.)", 72913.38583, 6076.115486, 2025.371829, 1.150779450000, 185200d, 1852d, 1852000, 1.852, 1d);

        /**
         * Symbol shown next to a number, kept apart from the longer display name.
         */
        private final String shortcut;
        private final String longName;
        /**
         * Multiplier that turns a value in this unit into inches; the other to* fields follow the
         * same rule for their target.
         */
        private final double toInch;
        private final double toFeet;
        private final double toYard;
        private final double toMile;
        private final double toCentimeter;
        private final double toMeter;
        private final double toMilimeter;
        private final double toKilometer;
        private final double toNeuticalMile;

        /**
         * Arguments are positional, so the factor order here must match the order in every
         * constant row; a swapped pair compiles but gives wrong conversions.
         */
        LinearUnits(String shortcut, String longName, double toInch, double toFeet, double toYard, double toMile, double toCentimeter, double toMeter, double toMilimeter, double toKilometer, double toNeuticalMile) {
            this.shortcut = shortcut;
            this.longName = longName;
            this.toInch = toInch;
            this.toFeet = toFeet;
            this.toYard = toYard;
            this.toMile = toMile;
            this.toCentimeter = toCentimeter;
            this.toMeter = toMeter;
            this.toMilimeter = toMilimeter;
            this.toKilometer = toKilometer;
            this.toNeuticalMile = toNeuticalMile;
        }

        /**
         * The getters expose single factors so callers can do their own multiplication without
         * going through convertTo.
         */
        public double getToCentimeter() {
            return toCentimeter;
        }

        public String getLongName() {
            return longName;
        }

        public double getToFeet() {
            return toFeet;
        }

        public double getToInch() {
            return toInch;
        }

        public double getToKilometer() {
            return toKilometer;
        }

        public double getToMeter() {
            return toMeter;
        }

        public double getToMile() {
            return toMile;
        }

        public double getToMilimeter() {
            return toMilimeter;
        }

        public double getToNeuticalMile() {
            return toNeuticalMile;
        }

        public double getToYard() {
            return toYard;
        }

        public String getShortcut() {
            return shortcut;
        }

        /**
         * Converts value from this unit into the given unit by one multiplication, e.g.
         * YARD.convertTo(FEET, 3) reads YARD's foot factor 3.0 and returns 9.0. Zero stays zero
         * and negative values keep their sign, since nothing is clamped. A null target makes the
         * switch throw NullPointerException.
         */
        public double convertTo(LinearUnits unit, double value) {
            double result;
            // Selects the stored factor by the target unit; this source constant's own column
            // gives 1.0 times the value.
            switch (unit) {
                case CENTIMETER:
                    result = toCentimeter * value;
                    break;
                case FEET:
                    result = toFeet * value;
                    break;
                case INCH:
                    result = toInch * value;
                    break;
                case KILOMETER:
                    result = toKilometer * value;
                    break;
                case METER:
                    result = toMeter * value;
                    break;
                case MILE:
                    result = toMile * value;
                    break;
                case MILIMETER:
                    result = toMilimeter * value;
                    break;
                case NEUTICAL_MILE:
                    result = toNeuticalMile * value;
                    break;
                case YARD:
                    result = toYard * value;
                    break;
                // Every current constant has its own case, so -1 comes back only if a constant is
                // added without a matching case here.
                default:
                    result = -1;
                    break;
            }
            return result;
        }
    }

    /**
     * Area units, built the same way as the length table: symbol, display name, then eleven
     * factors in the order square millimeter, square centimeter, square meter, square kilometer,
     * are, hectare, square inch, square foot, square yard, acre, square mile.
     */
    public enum AreaUnits {
        /**
         * Some factors are written as Math.pow of a length factor, because an area factor is the
         * square of the matching length factor; the expression runs once when the enum is
         * initialised.
         */
        SQUARE_METER("sq. m", "square meter (sq. m)", 1000000, 10000d, 1, Math.pow(0.001, 2.0), 0.01, 0.0001, 1550.0031, 10.76391042, 1.195990046, 0.0002471053815, 3.861021585e-07),
        SQUARE_KILOMETER("sq. km", "square kilometer (sq. km)", Math.pow(1E06, 2.0), Math.pow(100000.0, 2.0), 1000000.00, 1, 10000.0, 100.0, 1550003100, 10763910.42, 1195990.046, 247.1053815, 0.3861021585),
        /**
         * The square-mile row reuses linear mile factors squared, e.g. Math.pow(63360.0, 2.0)
         * square inches, since a mile is 63360 inches.
         */
        SQUARE_MILE("sq. mi.", "square mile (sq. mi.)", Math.pow(1.609344E06, 2.0), Math.pow(160934.4, 2.0), 2589988.11, 2.58998811, 25899.8811, 258.998811, Math.pow(63360.0, 2.0), 27878400d, Math.pow(1760.0, 2.0), 640, 1),
        ARE("a", "are (a)", 100000000.0, 1000000.0, 100.0, 100.0 * Math.pow(0.001, 2.0), 1.0, 0.01, 155000.31, 1076.391042, 119.5990046, 0.02471053815, 3.861021585e-05),
        HECTARE("ha", "hectare (ha)", 10000000000.0, 100000000.0, 10000.0, 0.01, 100.0, 1.0, 15500031, 107639.1042, 11959.90046, 2.471053815, 0.003861021585),
        /**
         * The square-inch row squares 25.4 for square millimeters, giving 645.16, from the inch
         * being 25.4 mm in the length table.
         */
        SQUARE_INCH("sq. in.", "square inch (sq. in.)", Math.pow(25.4, 2.0), 6.4516, 0.00064516, Math.pow(2.5399999999999997e-05, 2.0), 6.4516e-06, 6.451600000000001e-08, 1d, 0.006944444444, 0.0007716049383, 1.5942250792854e-07, Math.pow(1.57828283e-05, 2.0)),
        /**
         * Acre row: its square-foot column 43560 means ACRE.convertTo(SQUARE_FEET, 2) returns
         * 87120, and 1/640 square miles is the inverse of SQUARE_MILE's acre column 640.
         */
        ACRE("ac.", "acre (ac.)", 4.046856422E09, 4.046856422E07, 4046.856422, 0.004046856422, 40.4685642, 0.40468564220000003, 6.27264E06, 43560, 4840, 1, 1 / 640d),
        SQUARE_FEET("sq. ft.", "square foot (sq. ft.)", Math.pow(304.8, 2.0), 929.0304, 0.09290304, Math.pow(0.0003048, 2.0), 0.0009290304000000001, 0.00000929030400000000000, 144d, 1d, 0.1111111111, 2.2956841141709763e-05, 3.587006072e-08),
        SQUARE_YARD("sq. yd.", "square yard (sq. yd.)", Math.pow(914.4, 2.0), 8361.2736, 0.83612736, Math.pow(0.0009144, 2.0), 0.00836127360000000000, 0.00008361273600000000000, 1296.0, 9d, 1.0, 0.00020661157027538783, Math.pow(0.0005681818181818182, 2.0)),
        SQUARE_MILIMETER("sq. mm", "square millimeter (sq. mm)", 1.0, 0.01, 1.0 / (1000.0 * 1000.0), Math.pow(1e-06, 2.0), 1.0 / 100000000.0, 1.0 / 10000000000.0, 0.0015500031, 0.00001076391042, 0.000001195990046, 0.000000000247105381500000000, Math.pow(6.21371192e-07, 2.0)),
        SQUARE_CENTIMETER("sq. cm", "square centimeter (sq. cm)", 100.0, 1.0, 0.0001, Math.pow(1e-05, 2.0), 1.0000000000000002e-06, 1.0 / 100000000.0, 0.15500031, 0.001076391042, 0.0001195990046, 2.4710538150000003e-08, Math.pow(6.2137119199999995e-06, 2.0));


        private final String shortcut;
        private final String longName;
        /**
         * Multiplier from this unit to square millimeters; the remaining to* fields apply the same
         * rule to their own target.
         */
        private final double toSquareMilimeter;
        private final double toSquareCentimeter;
        private final double toSquareMeter;
        private final double toSquareKilometer;
        private final double toAre;
        private final double toHectare;
        private final double toSquareInch;
        private final double toSquareFeet;
        private final double toSquareYard;
        private final double toAcre;
        private final double toSquareMile;

        /**
         * Parameter order must match the column order of the constant rows above, which differs
         * from the order of the switch cases in convertTo.
         */
        AreaUnits(String shortcut, String longName, double toSquareMilimeter, double toSquareCentimeter, double toSquareMeter, double toSquareKilometer, double toAre, double toHectare, double toSquareInch, double toSquareFeet, double toSquareYard, double toAcre, double toSquareMile) {
            this.shortcut = shortcut;
            this.longName = longName;
            this.toSquareMilimeter = toSquareMilimeter;
            this.toSquareCentimeter = toSquareCentimeter;
            this.toSquareMeter = toSquareMeter;
            this.toSquareKilometer = toSquareKilometer;
            this.toAre = toAre;
            this.toHectare = toHectare;
            this.toSquareInch = toSquareInch;
            this.toSquareFeet = toSquareFeet;
            this.toSquareYard = toSquareYard;
            this.toAcre = toAcre;
            this.toSquareMile = toSquareMile;
        }

        public String getShortcut() {
            return shortcut;
        }

        public String getLongName() {
            return longName;
        }

        public double getToAcre() {
            return toAcre;
        }

        public double getToAre() {
            return toAre;
        }

        public double getToHectare() {
            return toHectare;
        }

        public double getToSquareCentimeter() {
            return toSquareCentimeter;
        }

        public double getToSquareFeet() {
            return toSquareFeet;
        }

        public double getToSquareInch() {
            return toSquareInch;
        }

        public double getToSquareKilometer() {
            return toSquareKilometer;
        }

        public double getToSquareMeter() {
            return toSquareMeter;
        }

        public double getToSquareMile() {
            return toSquareMile;
        }

        public double getToSquareMilimeter() {
            return toSquareMilimeter;
        }

        public double getToSquareYard() {
            return toSquareYard;
        }

        /**
         * Same single-multiplication scheme as the length enum, e.g. HECTARE.convertTo(ARE, 5)
         * reads HECTARE's are factor 100.0 and returns 500.0. A null target throws
         * NullPointerException from the switch.
         */
        public double convertTo(AreaUnits unit, double value) {
            double result;
            // Cases are listed in a different order from the columns; only the name matched in
            // each case matters, not the position.
            switch (unit) {
                case ACRE:
                    result = toAcre * value;
                    break;
                case HECTARE:
                    result = toHectare * value;
                    break;
                case SQUARE_KILOMETER:
                    result = toSquareKilometer * value;
                    break;
                case SQUARE_METER:
                    result = toSquareMeter * value;
                    break;
                case SQUARE_MILE:
                    result = toSquareMile * value;
                    break;
                case SQUARE_MILIMETER:
                    result = toSquareMilimeter * value;
                    break;
                case SQUARE_YARD:
                    result = toSquareYard * value;
                    break;
                case SQUARE_CENTIMETER:
                    result = toSquareCentimeter * value;
                    break;
                case ARE:
                    result = toAre * value;
                    break;
                case SQUARE_FEET:
                    result = toSquareFeet * value;
                    break;
                case SQUARE_INCH:
                    result = toSquareInch * value;
                    break;
                // Reached only by a constant that has no case above; every current constant has
                // one.
                default:
                    result = -1;
                    break;
            }
            return result;
        }
    }

    /**
     * Volume units with eleven factors in the order liter, milliliter, centiliter, cubic inch,
     * cubic foot, cubic yard, cubic centimeter, cubic meter, register ton, barrel, gallon, each
     * giving how many target units equal one source unit.
     */
    public enum SolidUnits {
        /**
         * The register-ton row has cubic-foot factor 100, so REGISTER_TON.convertTo(CUBIC_FEET, 2)
         * returns 200.
         */
        REGISTER_TON("rt.", "register ton (rt.)", 2831.684659, 2.831684659E06, 283168.4659, 172800.0, 100d, 3.703703704, 2.831684659E06, 2.831684659, 1.0, 17.81076067, 748.0519481),
        LITER("L", "liter (L)", 1.0, 1000.0, 100.0, 61.02374409, 0.035314666720000000, 0.001307950619000000, 1000.0, 0.00100000000000, 0.000353146667000000, 0.006289811, 0.2641720520000000),
        CUBIC_INCH("cb. in.", "cubic inch (cb. in.)", 0.016387064, 16.387064, 1.6387064, 1.0, 0.0005787037037, 2.14335e-05, 16.387064, 1.63871e-05, 5.787037033515688e-06, 0.000103072, 0.004329004),
        CUBIC_FEET("cb. ft.", "cubic foot (cb. ft.)", 28.31684659, 28316.84659, 2831.684659, 1728.0, 1.0, 0.03703703704, 28316.84659, 0.02831684659, 0.01, 0.178107607, 7.480519481),
        CUBIC_YARD("cu. yd.", "cubic yard (cu. yd.)", 764.554858, 764554.858, 76455.4858, 46656.0, 27.0, 1.0, 764554.858, 0.764554858, 0.26999999984135825, 4.80890538, 201.974026),
        /**
         * Cubic centimeter and milliliter carry identical rows, so converting between the two
         * leaves the value unchanged.
         */
        CUBIC_CENTIMETER("cb. cm.", "cubic centimeter (cb. cm.)", 0.001, 1.0, 0.1, 0.06102374409, 3.53147e-05, 1.307950619e-06, 1.0, 0.000001, 0.000000353146667, 0.00000629, 0.000264172),
        CUBIC_METER("cb. m.", "cubic meter (cb. m.)", 1000.0, 1000.0 * 1000.0, 1000.0 * 100.0, 61023.74409, 35.31466672000000, 1.307950619000000, 1000000.00, 1.000000000000000000, 0.35314666699999997, 6.28981077, 264.1720524),
        MILILITER("ml.", "milliliter (ml.)", 0.001, 1.0, 0.1, 0.06102374409, 3.53147e-05, 1.307950619e-06, 1.0, 0.000001, 0.000000353146667, 0.00000629, 0.000264172),
        CENTILITER("cl.", "centiliter (cl.)", 0.01, 10.0, 1.0, 0.6102374409, 0.00035314700000000005, 1.3079506189999999e-05, 10.0, 9.999999999999999e-06, 0.000003531466670, 0.0000629, 0.00264172),
        /**
         * Barrel row: its gallon column 42 means BARREL.convertTo(GALLON, 1) returns 42.0, and
         * GALLON's barrel column about 0.0238 is roughly 1/42.
         */
        BARREL("US bbl oil", "barrel (US bbl oil)", 158.9872949, 158987.2949, 15898.72949, 9702.0, 5.614583333, 0.207947531, 158987.2949, 0.158987295, 0.056145833, 1d, 42.0),
        GALLON("US gal lqd", "gallon (US gal lqd)", 3.785411784, 3785.411784, 378.5411784, 231.0, 0.133680556, 0.004951132, 3785.411784, 0.003785412, 0.001336806, 0.023809524, 1.0);

        private final String shortcut;
        private final String longName;
        /**
         * Multiplier from this unit to liters; the other to* fields apply the same rule to their
         * targets.
         */
        private final double toLiter;
        private final double toMililiter;
        private final double toCentiliter;
        private final double toCubicInch;
        private final double toCubicFeet;
        private final double toCubicYard;
        private final double toCubicCentimeter;
        private final double toCubicMeter;
        private final double toRegisterTon;
        private final double toBarrel;
        private final double toGallon;

        public String getShortcut() {
            return shortcut;
        }

        public String getLongName() {
            return longName;
        }

        public double getToLiter() {
            return toLiter;
        }

        public double getToMililiter() {
            return toMililiter;
        }

        public double getToCentiliter() {
            return toCentiliter;
        }

        public double getToCubicInch() {
            return toCubicInch;
        }

        public double getToCubicFeet() {
            return toCubicFeet;
        }

        public double getToCubicYard() {
            return toCubicYard;
        }

        public double getToCubicCentimeter() {
            return toCubicCentimeter;
        }

        public double getToCubicMeter() {
            return toCubicMeter;
        }

        public double getToRegisterTon() {
            return toRegisterTon;
        }

        public double getToBarrel() {
            return toBarrel;
        }

        public double getToGallon() {
            return toGallon;
        }

        /**
         * Arguments are positional and must follow the column order of the rows above, which is
         * not the order the fields or getters are declared in.
         */
        SolidUnits(String shortcut, String longName, double toLiter, double toMililiter, double toCentiliter, double toCubicInch, double toCubicFeet, double toCubicYard, double toCubicCentimeter, double toCubicMeter, double toRegisterTon, double toBarrel, double toGallon) {
            this.shortcut = shortcut;
            this.longName = longName;
            this.toLiter = toLiter;
            this.toMililiter = toMililiter;
            this.toCentiliter = toCentiliter;
            this.toCubicInch = toCubicInch;
            this.toCubicFeet = toCubicFeet;
            this.toCubicYard = toCubicYard;
            this.toCubicCentimeter = toCubicCentimeter;
            this.toCubicMeter = toCubicMeter;
            this.toRegisterTon = toRegisterTon;
            this.toBarrel = toBarrel;
            this.toGallon = toGallon;
        }

        /**
         * Multiplies value by this unit's factor for the target, e.g. GALLON.convertTo(CUBIC_INCH,
         * 2) reads 231.0 and returns 462.0. A null target throws NullPointerException.
         */
        public double convertTo(SolidUnits unit, double value) {
            double result;
            // Cases are matched by name, so their order here is independent of the column order.
            switch (unit) {
                case BARREL:
                    result = toBarrel * value;
                    break;
                case CUBIC_CENTIMETER:
                    result = toCubicCentimeter * value;
                    break;
                case CUBIC_FEET:
                    result = toCubicFeet * value;
                    break;
                case CUBIC_INCH:
                    result = toCubicInch * value;
                    break;
                case CUBIC_METER:
                    result = toCubicMeter * value;
                    break;
                case CUBIC_YARD:
                    result = toCubicYard * value;
                    break;
                case GALLON:
                    result = toGallon * value;
                    break;
                case LITER:
                    result = toLiter * value;
                    break;
                case REGISTER_TON:
                    result = toRegisterTon * value;
                    break;
                case CENTILITER:
                    result = toCentiliter * value;
                    break;
                case MILILITER:
                    result = toMililiter * value;
                    break;
                // Reached only by a constant without its own case above; all current constants
                // have one.
                default:
                    result = -1;
                    break;
            }
            return result;
        }
    }

    /**
     * Weight units with sixteen factors in the order ton, centner, kilogram, carat, gram,
     * centigram, milligram, long ton, short ton, long hundredweight, short hundredweight, stone,
     * pound, ounce, dram, grain. Many factors are given to about four significant figures, so
     * round trips between units may not return the exact starting value.
     */
    public enum WeightUnits {
        /**
         * Rows are split across several source lines only for width; each row still supplies
         * exactly sixteen factors after the two names.
         */
        TON("ton", "ton", 1.0, 10.0, 1000.0, 5E06, 1E06, 1E08, 1E09,
                0.9842, 1.102, 19.68, 22.05, 157.5, 2205.0, 35270.0, 564400.0, 1.543E07),
        CENTER("centner", "centner", 0.1, 1.0, 100.0, 500000.0, 100000.0, 1E07, 1E08,
                0.09842, 0.1102, 1.968, 2.205, 15.75, 220.5, 3527.0, 56440.0, 1.543E06),
        KILOGRAM("kg", "kilogram (kg)", 0.001, 0.01, 1.0, 5000.0, 1000.0, 100000.0, 1E06,
                0.0009842, 0.001102, 0.01968, 0.02205,
                0.1575, 2.205, 35.27, 564.4,
                15430.0),
        CARAT("ct", "carat (ct)", 2e-07, 2e-06, 0.0002, 1.0, 0.2,
                20.0,
                200.0, 1.968e-07, 2.205e-07, 3.937e-06, 4.409e-06, 3.149e-05,
                0.0004409, 0.007055, 0.1129, 3.086),
        GRAM("g", "gram (g)", 1e-06, 1e-05, 0.001, 5.0, 1.0, 100.0, 1000.0,
                9.842e-07, 1.102e-06, 1.968e-05, 2.205e-05, 0.0001575,
                0.002205, 0.03527, 0.5644, 15.43),
        CENTIGRAM("cg", "centigram (cg)", 1e-08, 1e-07, 1e-05, 0.05, 0.01, 1.0, 10.0,
                9.842e-09, 1.102e-08, 1.968e-07, 2.205e-07, 1.575e-06,
                2.205e-05, 0.0003527, 0.005644, 0.1543),
        MILLIGRAM("mg", "milligram (mg)", 1e-09, 1e-08, 1e-06, 0.005, 0.001,
                0.1, 1.0, 9.842e-10, 1.102e-09, 1.968e-08,
                2.205e-08, 1.575e-07, 2.205e-06, 3.527e-05, 0.0005644,
                0.01543),
        LONG_TON("L/T UK", "long ton (L/T UK)", 1.016, 10.16, 1016.0, 5.08E06, 1.016E06,
                1.016E08, 1.016E09,
                1.0, 1.12, 20.0, 22.4, 160.0, 2240.0, 35840.0, 573400.0,
                1.568E07),
        SHORT_TON("S/T US", "short ton (S/T US)", 0.9072, 9.072, 907.2, 4.536E06, 907200.0,
                9.072E07, 9.072E08,
                0.8929, 1.0, 17.86, 20.0, 142.9, 2000.0, 32000.0, 512000.0,
                1.4E07),
        LONG_HUNDEREDWEIGHT("cwt UK", "long hundredweight (cwt UK)", 0.0508, 0.508, 50.8, 254000.0, 50800.0,
                5.08E06, 5.08E07,
                0.05, 0.056, 1.0, 1.12, 8.0, 112.0, 1792.0, 28670.0,
                784000.0),
        SHORT_HUNDEREDWEIGHT("cwt US", "short hundredweight (cwt US)", 0.04536, 0.4536, 45.36, 226800.0, 45360.0,
                4.536E06, 4.536E07,
                0.04464, 0.05, 0.8929, 1.0, 7.143, 100.0, 1600.0, 25600.0,
                700000.0),
        /**
         * Stone row: its pound column 14.0 means STONE.convertTo(POUND, 3) returns 42.0.
         */
        STONE("st", "stone (st)", 0.00635, 0.0635, 6.35, 31750.0, 6350.0,
                635000.0, 6.35E06, 0.00625, 0.007, 0.125, 0.14, 1.0, 14.0,
                224.0,
                3584.0, 98000.0),
        /**
         * Pound row: ounce factor 16.0 and grain factor 7000.0, so POUND.convertTo(OUNCE, 2)
         * returns 32.0.
         */
        POUND("lb", "pound (lb)", 0.0004536, 0.004536, 0.4536, 2268.0, 453.6, 45360.0,
                453600.0, 0.0004464, 0.0005, 0.008929, 0.01, 0.07143, 1.0, 16.0,
                256.0, 7000.0),
        OUNCE("oz", "ounce (oz)", 2.835e-05, 0.0002835, 0.02835, 141.7, 28.35,
                2835.0, 28350.0,
                2.79e-05, 3.125e-05, 0.000558, 0.000625, 0.004464, 0.0625, 1.0, 16.0,
                437.5),
        DRAM("dr", "dram (dr)", 1.772e-06, 1.772e-05, 0.001772, 8.859, 1.772,
                177.2, 1772.0, 1.744e-06, 1.953e-06, 3.488e-05, 3.906e-05,
                0.000279, 0.003906, 0.0625, 1.0, 27.34),
        GRAIN("gr", "grain (gr)", 6.48e-08, 6.48e-07, 6.48e-05, 0.324, 0.0648,
                6.48, 64.8, 6.378e-08, 7.143e-08, 1.276e-06, 1.429e-06,
                1.02e-05, 0.0001429, 0.002286, 0.03657, 1.0);

        private final String shortcut;
        private final String longName;
        /**
         * Multiplier from this unit to tons; the other to* fields follow the same rule for their
         * targets.
         */
        private final double toTon;
        private final double toCenter;
        private final double toKilogram;
        private final double toCarat;
        private final double toGram;
        private final double toCentigram;
        private final double toMilligram;
        private final double toLongTon;
        private final double toShortTon;
        private final double toLongHunderedweight;
        private final double toShortHunderedweight;
        private final double toStone;
        private final double toPound;
        private final double toOunce;
        private final double toDram;
        private final double toGrain;

        public String getShortcut() {
            return shortcut;
        }

        public String getLongName() {
            return longName;
        }

        public double getToTon() {
            return toTon;
        }

        public double getToCenter() {
            return toCenter;
        }

        public double getToKilogram() {
            return toKilogram;
        }

        public double getToCarat() {
            return toCarat;
        }

        public double getToGram() {
            return toGram;
        }

        public double getToCentigram() {
            return toCentigram;
        }

        public double getToMilligram() {
            return toMilligram;
        }

        public double getToLongTon() {
            return toLongTon;
        }

        public double getToLongHunderedweight() {
            return toLongHunderedweight;
        }

        public double getToStone() {
            return toStone;
        }

        public double getToPound() {
            return toPound;
        }

        public double getToOunce() {
            return toOunce;
        }

        public double getToDram() {
            return toDram;
        }

        public double getToGrain() {
            return toGrain;
        }

        public double getToShortTon() {
            return toShortTon;
        }

        public double getToShortHunderedweight() {
            return toShortHunderedweight;
        }

        /**
         * Parameter order must match the sixteen-factor column order of the rows; the milligram
         * parameter is spelled differently from its field but is assigned to it below.
         */
        WeightUnits(String shortcut, String longName, double toTon, double toCenter, double toKilogram, double toCarat, double toGram, double toCentigram, double toMiligram,
                    double toLongTon, double toShortTon, double toLongHunderedweight, double toShortHunderedweight, double toStone, double toPound, double toOunce, double toDram,
                    double toGrain) {
            this.shortcut = shortcut;
            this.longName = longName;
            this.toTon = toTon;
            this.toCenter = toCenter;
            this.toKilogram = toKilogram;
            this.toCarat = toCarat;
            this.toGram = toGram;
            this.toCentigram = toCentigram;
            // Stores the milligram factor, which the MILLIGRAM case of convertTo and
            // getToMilligram both read.
            this.toMilligram = toMiligram;
            this.toLongTon = toLongTon;
            this.toShortTon = toShortTon;
            this.toLongHunderedweight = toLongHunderedweight;
            this.toShortHunderedweight = toShortHunderedweight;
            this.toStone = toStone;
            this.toPound = toPound;
            this.toOunce = toOunce;
            this.toDram = toDram;
            this.toGrain = toGrain;
        }

        /**
         * Returns value times this unit's factor for the target, e.g. OUNCE.convertTo(DRAM, 2)
         * reads 16.0 and returns 32.0. A null target throws NullPointerException from the switch.
         */
        public double convertTo(WeightUnits unit, double value) {
            double result;
            switch (unit) {
                case CARAT:
                    result = toCarat * value;
                    break;
                case CENTER:
                    result = toCenter * value;
                    break;
                case CENTIGRAM:
                    result = toCentigram * value;
                    break;
                case DRAM:
                    result = toDram * value;
                    break;
                case GRAIN:
                    result = toGrain * value;
                    break;
                case GRAM:
                    result = toGram * value;
                    break;
                case KILOGRAM:
                    result = toKilogram * value;
                    break;
                case LONG_HUNDEREDWEIGHT:
                    result = toLongHunderedweight * value;
                    break;
                case SHORT_HUNDEREDWEIGHT:
                    result = toShortHunderedweight * value;
                    break;
                case LONG_TON:
                    result = toLongTon * value;
                    break;
                case MILLIGRAM:
                    result = toMilligram * value;
                    break;
                case OUNCE:
                    result = toOunce * value;
                    break;
                case POUND:
                    result = toPound * value;
                    break;
                case SHORT_TON:
                    result = toShortTon * value;
                    break;
                case STONE:
                    result = toStone * value;
                    break;
                case TON:
                    result = toTon * value;
                    break;
                // Reached only by a constant with no case above; each of the sixteen current
                // constants has one.
                default:
                    result = -1;
                    break;
            }
            return result;
        }

    }

    /**
     * Temperature units. Celsius and Fahrenheit differ by an offset as well as a scale, so a
     * single multiplier cannot convert between them and convertTo applies fixed formulas instead.
     */
    public enum TemperatureUnits {
        /**
         * Only two constants exist, which convertTo relies on: any source that is not the target
         * is handled as the other scale.
         */
        CELSIUS("°C", "Celsius", 1.0, 0.0),
        FAHRENHEIT("°F", "Fahrenheit", 0.0, 0.0);


        private final String shortcut;
        private final String longName;
        /**
         * Stored per constant and exposed through the getters; convertTo does not read these two
         * fields.
         */
        private final double toCELSIUS;
        private final double toFAHRENHEIT;


        /**
         * Sets the symbol, the display name and the two stored values; the conversion itself does
         * not depend on them.
         */
        TemperatureUnits(String shortcut, String longName, double toCELSIUS, double toFAHRENHEIT) {
            this.shortcut = shortcut;
            this.longName = longName;
            this.toCELSIUS = toCELSIUS;
            this.toFAHRENHEIT = toFAHRENHEIT;
        }

        public String getShortcut() {
            return shortcut;
        }

        public String getLongName() {
            return longName;
        }

        public double getToCELSIUS() {
            return toCELSIUS;
        }

        public double getToFAHRENHEIT() {
            return toFAHRENHEIT;
        }

        /**
         * Converts value from this scale into the target scale. When source and target match, the
         * value is returned unchanged; otherwise the offset formula for the target is applied. A
         * null target throws NullPointerException from the switch.
         */
        public double convertTo(TemperatureUnits unit, double value) {
            double result;
            switch (unit) {
                case CELSIUS:
                    // Source differs from the Celsius target, so it is Fahrenheit: subtract 32
                    // then scale by 5/9, e.g. 212 gives (212 - 32) * 5 / 9 = 100.
                    if (this != CELSIUS) {
                        result = (value - 32.0) * 5.0 / 9.0;
                    } else
                        result = value;
                    break;
                case FAHRENHEIT:
                    // Source differs from the Fahrenheit target, so it is Celsius: scale by 9/5
                    // then add 32, e.g. 100 gives 100 * 9 / 5 + 32 = 212.
                    if (this != FAHRENHEIT) {
                        result = value * 9.0 / 5.0 + 32.0;
                    } else
                        result = value;
                    break;
                // Both current constants have cases, so -1 is returned only for a constant added
                // without a case above.
                default:
                    result = -1;
                    break;
            }
            return result;
        }
    }
}
