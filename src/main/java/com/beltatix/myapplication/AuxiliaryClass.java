package com.beltatix.myapplication;

public class AuxiliaryClass {
    /**
     * Die folgende Methode rundet eine uebergebene Zahl "wert" auf "nachKommaStelle"-Nachkommastellen
     *
     * @param wert zu rundende Zahl
     * @param nachKommaStelle Anzahl der Nachkommastellen
     * @return gerundete Zahl
     */
    public double rundeZahl(final double wert, final int nachKommaStelle)
    {
        double skalierter_wert = wert * gibZehnerPotenz(nachKommaStelle);
        double ganze_zahl_teil = Math.floor(skalierter_wert);
        // Half-up rounding of the scaled value. Example: wert 12.36 with 1 place gives 123.6,
        // rounded down to 123, fraction 0.6 >= 0.5, so 124, result 12.4.
        double ganze_zahl = (skalierter_wert - ganze_zahl_teil >= 0.5) ? ganze_zahl_teil + 1: ganze_zahl_teil;
        ganze_zahl = ganze_zahl / gibZehnerPotenz(nachKommaStelle);

        return ganze_zahl;
    }
    /**
     * Die folgende (statischen) Methode berechnet eine Zehnerpotenz
     * @param potenz Exponent
     * @return 10 hoch potenz
     */
    private static int gibZehnerPotenz(final int potenz)
    {
        int zehnerPotenz = 1;

        // For potenz 0 or negative the loop does not run and the result is 1.
        for (int i = 1; i <= potenz; i++)
        {
            zehnerPotenz = zehnerPotenz * 10;
        }

        return zehnerPotenz;
    }

}
