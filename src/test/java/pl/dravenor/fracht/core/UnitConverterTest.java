/*
 * Checks the unit tables without Android: every pair of units in the four factor tables must
 * round-trip to a product near 1, and temperature is checked on known points because it shifts by
 * an offset rather than scaling by a factor.
 */
package pl.dravenor.fracht.core;

import org.junit.Test;

import java.util.function.BiFunction;

import pl.dravenor.fracht.core.util.UnitConverter.AreaUnits;
import pl.dravenor.fracht.core.util.UnitConverter.LinearUnits;
import pl.dravenor.fracht.core.util.UnitConverter.SolidUnits;
import pl.dravenor.fracht.core.util.UnitConverter.TemperatureUnits;
import pl.dravenor.fracht.core.util.UnitConverter.WeightUnits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The conversion tables and formulas the units converter shows. */
public class UnitConverterTest {

    /** Each unit stores its own factor to every other unit: a factor and its reverse must multiply to 1. */
    @Test
    public void everyFactorAgreesWithItsReverse() {
        // convertTo(b, 1) yields how many b one unit of a makes, that is the stored factor.
        checkReverse(LinearUnits.values(), (a, b) -> a.convertTo(b, 1));
        checkReverse(AreaUnits.values(), (a, b) -> a.convertTo(b, 1));
        checkReverse(SolidUnits.values(), (a, b) -> a.convertTo(b, 1));
        checkReverse(WeightUnits.values(), (a, b) -> a.convertTo(b, 1));
    }

    private static <U> void checkReverse(U[] units, BiFunction<U, U, Double> factor) {
        for (U a : units) {
            for (U b : units) {
                // Pairs where a equals b are included, so each unit must also map to itself by a
                // factor of about 1.
                double product = factor.apply(a, b) * factor.apply(b, a);
                // The 1e-3 tolerance on the product lets tables rounded to a few digits pass while
                // a wrong factor still fails.
                assertTrue(a + " <-> " + b + ": " + product, Math.abs(product - 1) < 1e-3);
            }
        }
    }

    @Test
    public void temperatureShiftsOnlyBetweenScales() {
        // Known points: 100 °C is 212 °F, -40 reads the same on both scales and 32 °F is 0 °C;
        // same-scale conversions must return the value with zero tolerance.
        assertEquals(212, TemperatureUnits.CELSIUS.convertTo(TemperatureUnits.FAHRENHEIT, 100), 1e-9);
        assertEquals(-40, TemperatureUnits.FAHRENHEIT.convertTo(TemperatureUnits.CELSIUS, -40), 1e-9);
        assertEquals(0, TemperatureUnits.FAHRENHEIT.convertTo(TemperatureUnits.CELSIUS, 32), 1e-9);
        assertEquals(37.5, TemperatureUnits.CELSIUS.convertTo(TemperatureUnits.CELSIUS, 37.5), 0);
        assertEquals(98.6, TemperatureUnits.FAHRENHEIT.convertTo(TemperatureUnits.FAHRENHEIT, 98.6), 0);
    }
}
