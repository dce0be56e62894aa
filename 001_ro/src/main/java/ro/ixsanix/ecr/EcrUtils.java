/*
 * Helpers for the register drivers. They format amounts as zero-padded fixed-point digit strings,
 * check a license code against a SHA-1 hex digest of a serial, and convert Plata payments into
 * EcrPlata entries sorted with the default payment last.
 */
package ro.ixsanix.ecr;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.utils.FloatUtils;
import ro.ixsanix.utils.Logger;
import ro.ixsanix.utils.plati.Plata;
import ro.ixsanix.utils.plati.TipPlata;

public class EcrUtils {

    /**
     * Rounds to decimalPlaces, scales by 10^decimalPlaces and left-pads with zeros to totalDigits;
     * e.g. (8, 2, value rounded to 12.35) gives 1235 and "00001235". A longer number is returned
     * whole, not cut.
     */
    public static String getPrice(int totalDigits, int decimalPlaces, double toConvert) {
        String result = "";
        double correctForm = FloatUtils.roundDoubleUp(toConvert, decimalPlaces);
        long printPrice = 1;
        for (int i = 0; i < decimalPlaces; i++) {
            printPrice *= 10;
        }
        printPrice = Math.round(printPrice * correctForm);
        String part = printPrice + "";
        int size = part.length();
        for (int i = totalDigits; i > size; i--) {
            result += "0";
        }
        result += part;
        return result;
    }

    /**
     * A null serial is rejected and the serial "000000" is accepted without a digest; any
     * exception, such as a missing SHA1 provider, yields false.
     */
    public static boolean isLicensed(String seria, String license) {
        try {
            if (seria == null) {
                return false;
            }
            if (seria.equals("000000")) {
                return true;
            }
            // The int 87 is appended as text, e.g. "123456" becomes "12345687".
            String hddID = seria + 87;
            if (hddID == null || hddID.length() < 1) {
                return false;
            }
            System.out.println(">>>>>>>>>>>>>>>>>> CALCULATING LICENSE <<<<<<<<<<<<<<<<<<<");
            MessageDigest encryptor = MessageDigest.getInstance("SHA1");
            hddID = hddID + "LICENSE_SALT_PLACEHOLDER";
            encryptor.update(hddID.getBytes());
            byte[] key = encryptor.digest();
            StringBuffer hex = new StringBuffer(key.length);
            for (int i = 0; i < key.length; i++) {
                byte b = key[i];
                // The 0xFF mask turns negative bytes into 0–255 before hex conversion; the result
                // is then compared with the license ignoring case.
                hex.append(Integer.toHexString(0xFF & b));
            }
            if (!hex.toString().equalsIgnoreCase(license)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.logException("EcrUtils", e);
            return false;
        }
    }

    /**
     * Gets the ecr plata.
     *
     * @param p the p
     * @param cashRegister the cash register
     * @param defaultTipPlata the default tip plata
     *
     * @return the ecr plata
     */
    public static EcrPlata getEcrPlata(Plata p, CashRegisterInterface cashRegister, TipPlata defaultTipPlata) {
        EcrPlata plata = new EcrPlata();
        // A mapping forced by the register for this payment type overrides the payment's own
        // mapping; defaultTipPlata must not be null, since its id is read.
        String forcedEcrMapping = cashRegister.getForcedEcrMapping(p.getTipPlata());
        if (forcedEcrMapping == null) {
            forcedEcrMapping = p.getEcrMapping();
        }
        plata.setDefault(p.getIdTipPlata() == defaultTipPlata.getId());
        plata.setEcrMapping(forcedEcrMapping);
        // Amounts are rounded to two decimals before they reach the register.
        plata.setSuma(FloatUtils.roundFloat(p.getSuma(), 2));
        plata.setTipPlata(p.getTipPlata());
        return plata;
    }

    /**
     * Gets the ecr plati.
     *
     * @param plati the plati
     * @param cashRegister the cash register
     * @param defaultTipPlata the default tip plata
     *
     * @return the ecr plati
     */
    public static Vector<EcrPlata> getEcrPlati(Vector<Plata> plati, CashRegisterInterface cashRegister, TipPlata defaultTipPlata) {
        Vector<EcrPlata> result = new Vector<EcrPlata>();
        Iterator iter = plati.iterator();
        while (iter.hasNext()) {
            Plata p = (Plata) iter.next();
            EcrPlata plata = getEcrPlata(p, cashRegister, defaultTipPlata);
            result.add(plata);
        }
        //sortez lista de plati
        Collections.sort(result, new Comparator() {

            public int compare(Object o1, Object o2) {
                EcrPlata p1 = (EcrPlata) o1;
                EcrPlata p2 = (EcrPlata) o2;
                //trebuie ca default-ul sa fie la sfirsit 
                if (p1.isDefault()) {
                    return p2.isDefault() ? 0 : 1;
                } else if (p2.isDefault()) {
                    return -1;
                }
                return p1.getTipPlata().compareToIgnoreCase(p2.getTipPlata());
            }
        });
        return result;
    }
}
