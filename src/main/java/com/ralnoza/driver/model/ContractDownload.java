/*
 * Payload with title, content and file URL; unlike CompnayDetail, it extends this package's
 * generic BaseModel typed to itself.
 */
package com.ralnoza.driver.model;

public class ContractDownload extends BaseModel<ContractDownload> {
		public String  Title ="";
		public String  Content ="";
		public String  FileUrl ="";
}
