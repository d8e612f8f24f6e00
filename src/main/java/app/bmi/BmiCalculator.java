/*
 * One operation turns a weight and a height into a BMI, and each implementation fixes its own
 * units.
 */
package app.bmi;

/**
 * Works out a body mass index from a weight and a height, each calculator in its own units.
 */
public interface BmiCalculator {
    double calculate(double weight, double height);
}
