/*
 * Appends an address to a URL prefix, reads the reply line by line, and returns true only when a
 * line holds the marker string.
 */
package utils;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class WebUtils {

	public boolean isProxy(String address, String urlPrefix, String result) {
		boolean proxy = false;
		try {
			Scanner s = new Scanner(new URL(urlPrefix + address).openStream());
			while (s.hasNextLine()) {
				String rs = s.nextLine();
				// A rate-limit reply ends the scan with proxy still false, so the address is let
				// in.
				if ((rs.contains("\r\nLimite máximo de uso diário atingido. Se você precisar de um limite maior de uso, entre em contato conosco"))
						|| (rs.contains("Anonymous hit limit reached for IP Address"))) {
					s.close();
					break;
				}	
				// Loopback is never reported, even when the marker appears.
				if ((rs.contains(result)) && (!address.equals("127.0.0.1"))) {
					proxy = true;
					s.close();
					break;
				}
			}
			s.close();
			return proxy;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}  
}
