/*
 * Security profile: ID card number and email, with int validation flags for each and overall.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class SecretSecurityModel implements Serializable{
	private static final long serialVersionUID = -3572410092171386343L;

    public String CardId;
    public String Email;
    public int EmailIsVali;
    public int CardIdIsVali;
    public int IsVali;

}
