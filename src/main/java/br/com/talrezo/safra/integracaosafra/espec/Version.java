package br.com.talrezo.safra.integracaosafra.espec;

/**
 * Version.
 *
 */
public class Version {

  /** ENTRADA_VERSION. */
  public static final String ENTRADA_VERSION = "entrada_version";

  /**
   * Input.
   *
   */
  public static class Input {

    /** VERSION. */
    public static final String VERSION = "version";
  }

  /**
   * Output.
   *
   */
  public static class Output {

    /** VERSION. */
    public static final String VERSION = "version";
  }
}
