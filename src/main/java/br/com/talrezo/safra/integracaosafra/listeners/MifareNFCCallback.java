package br.com.talrezo.safra.integracaosafra.listeners;

import br.com.talrezo.safra.integracaosafra.entidades.MifareBlockData;

import java.util.List;

/**
 * The listener interface for receiving mifareNFC events. When the mifareNFC event
 * occurs, the implementing object's appropriate method is invoked.
 *
 */
public interface MifareNFCCallback {

	/**
	 * On success.
	 *
	 * @param blocos
	 *            the blocos
	 */
	public void onSuccess(List<MifareBlockData> blocos);

	/**
	 * On error.
	 *
	 * @param errorCode
	 *            the error code
	 */
	public void onError(int errorCode);
}
