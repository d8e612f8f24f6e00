/*
 * Applies the pounds-and-inches BMI formula. A height of 0 does not throw under double division:
 * it gives Infinity, or NaN when the weight is also 0.
 */
package app.calculators

import app.bmi.BmiCalculator

/**
 * Body mass index from US units: 703 times the weight in pounds over the squared height in
 * inches, so 150 lb at 65 in gives about 24.96.
 */
class AlternateBmiCalculator(@JvmField val kind: Int) : BmiCalculator {
    override fun calculate(weight: Double, height: Double): Double = 703.0 * weight / (height * height)
}
