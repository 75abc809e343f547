/*
 * Calendar helpers and attendance defaults for a school application, plus small Swing and text
 * utilities. The static calendar methods turn a month, a month with a class period, or a date
 * range into lists of day objects that carry a weekday name and a day number. The two static
 * attendance methods use such lists to preset the dia1..dia31 flags of an
 * AsistenciaEducacionBasica in memory. The instance methods also read the attendance record and
 * write each filled day through the DAO held in a field. listaMesesAnioEntreDosFechas looks up Mes
 * entities through the other DAO field. The remaining methods open a browser, cap text length,
 * build borderless scroll panes, convert DestrezaPca lists, join strings and test whether HTML has
 * visible text.
 */
package Util;

import Modelos.Dao.AsistenciaEducacionBasicaDao;
import Modelos.Dao.AsistenciaEducacionBasicaDaoImpl;
import Modelos.Dao.MesDao;
import Modelos.Dao.MesDaoImpl;
import Modelos.Entidades.AsistenciaEducacionBasica;
import Modelos.Entidades.DestrezaPca;
import Modelos.Entidades.Mes;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AbstractDocument;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Mixes static helpers, which need no instance, with instance methods that depend on the two DAO
 * fields. Code that calls listaMesesAnioEntreDosFechas or validarFechaActualAsistenciaEGB must
 * first create a UtilAplicacion, and each new instance builds its own pair of DAO objects.
 */
public class UtilAplicacion {

    /**
     * Only listaMesesAnioEntreDosFechas uses this DAO, to resolve a month number into a Mes
     * entity.
     */
    private final MesDao mesDao = new MesDaoImpl();
    /**
     * Each day filled by setearValoresAsistenciaEGB or setearValoresRetiroEGB is written through
     * this DAO right away.
     */
    private final AsistenciaEducacionBasicaDao asistenciaEGBDao = new AsistenciaEducacionBasicaDaoImpl();

    /**
     * Takes mes as a 1-based month number (1 = January) and counts its days in the current year.
     * Any exception is swallowed, and 0 is then returned.
     */
    public static int getNumeroDiasMes(int mes) {

        int diasMes = 0;
        try {
            Calendar fecha = Calendar.getInstance();
            // Calendar months are 0-based and Calendar is lenient by default, so day 0 rolls back
            // to the last day of the previous month. That lands on the 1-based month mes. For
            // example, mes=2 sets Calendar month 2 (March) with day 0, which becomes the last day
            // of February, so the result is 28 or 29 depending on the current year. mes=12 rolls
            // into January of the next year and back to December, giving 31.
            fecha.set(fecha.get(Calendar.YEAR), mes, 0);
            diasMes = fecha.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {

        }

        return diasMes;
    }

    /**
     * Builds one DiasSemana per day of the given 1-based month in the current year, in order from
     * day 1. If parsing fails, the error is logged and whatever list was built so far is returned,
     * which is empty in that case.
     */
    public static List<DiasSemana> getDiasMes(int mes) {
        List<DiasSemana> dias = new ArrayList<>();

        try {
            Calendar cal = Calendar.getInstance();
            int anio = cal.get(Calendar.YEAR);
            // The month is not zero-padded, for example "yyyy/3/01". The lenient SimpleDateFormat
            // still reads a single digit for MM, and an out-of-range month such as 13 rolls over
            // into the next year.
            String diaInicio = anio + "/" + mes + "/01";

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
            Date diaComparar = dateFormatter.parse(diaInicio);
            cal.setTime(diaComparar);
            // Pins the calendar to day 1, so the loop below always starts at the first of the
            // month.
            cal.set(Calendar.DAY_OF_MONTH, 1);

            // Stores the month index so the loop can stop as soon as adding a day moves the
            // calendar into the next month. This makes the list as long as the month: 28 to 31
            // entries.
            int myMonth = cal.get(Calendar.MONTH);
            while (myMonth == cal.get(Calendar.MONTH)) {
                // "EEEE" gives the full weekday name in the JVM's default locale, so the text
                // passed to DiasSemana depends on that locale.
                dateFormatter = new SimpleDateFormat("EEEE");
                String diaLetras = dateFormatter.format(cal.getTime());
                DiasSemana dia = new DiasSemana(diaLetras);
                // "d" formats the day of the month without padding, so Integer.valueOf gets plain
                // digits such as "7" or "23".
                dateFormatter = new SimpleDateFormat("d");
                String diaNumero = dateFormatter.format(cal.getTime());
                dia.setDiaNumero(Integer.valueOf(diaNumero));
                dias.add(dia);
                cal.add(Calendar.DATE, 1);
            }
        } catch (NumberFormatException | ParseException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return dias;
    }

    /**
     * Like getDiasMes, but for an explicit year, and it keeps only the days that fall inside the
     * class period and not after today. diaInicioParametro and diaFinParametro must be in
     * yyyy-MM-dd form. A parse failure is logged and yields the days collected up to that point.
     */
    public static List<DiasSemana> getDiasMesConAnio(int mes, int anio, String diaInicioParametro, String diaFinParametro) {
        List<DiasSemana> dias = new ArrayList<>();

        try {
            Calendar cal = Calendar.getInstance();
            // Hyphen format here, unlike getDiasMes. The unpadded month is accepted by the lenient
            // parser for the same reason.
            String diaInicio = anio + "-" + mes + "-01";

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date diaComparar = dateFormatter.parse(diaInicio);
            Date inicioClases = dateFormatter.parse(diaInicioParametro);
            Date finClases = dateFormatter.parse(diaFinParametro);

            // Holds the current time, including the time of day. Only the date range decides which
            // days are kept.
            Date diaActualComparacion = new Date();
            Date diaActual = null;

            // The upper bound is the earlier of now and the end of classes, so future days are
            // never listed while the period is still running.
            if (diaActualComparacion.before(finClases)) {
                diaActual = diaActualComparacion;
            } else {
                diaActual = finClases;
            }

            // Every calendar value below is at midnight because it comes from a parsed date, and
            // adding days keeps that time of day.
            cal.setTime(diaComparar);
            cal.set(Calendar.DAY_OF_MONTH, 1);

            int myMonth = cal.get(Calendar.MONTH);
            while (myMonth == cal.get(Calendar.MONTH)) {
                // Both ends are inclusive. A day at midnight equal to inicioClases passes the
                // first test. Today's midnight is before the current time, so today is kept, while
                // tomorrow's midnight fails the second test. If the end of classes came first, a
                // day at midnight equal to finClases passes through the equals check.
                if ((cal.getTime().after(inicioClases) || cal.getTime().equals(inicioClases))
                        && (cal.getTime().before(diaActual) || cal.getTime().equals(diaActual))) {
                    dateFormatter = new SimpleDateFormat("EEEE");
                    String diaLetras = dateFormatter.format(cal.getTime());
                    DiasSemana dia = new DiasSemana(diaLetras);
                    dateFormatter = new SimpleDateFormat("d");
                    String diaNumero = dateFormatter.format(cal.getTime());
                    dia.setDiaNumero(Integer.valueOf(diaNumero));
                    dias.add(dia);
                }

                // Advances even for days that were skipped, so the loop still covers the whole
                // month and stops at its end.
                cal.add(Calendar.DATE, 1);
            }
        } catch (NumberFormatException | ParseException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return dias;
    }

    /**
     * Lists every day from fechaInicial to fechaFinal inclusive, both in dd/MM/yyyy form, as
     * DiasSemanaHora entries that also keep the full Date. Parse errors are logged, and the list
     * built so far is returned.
     */
    public static List<DiasSemanaHora> getDiasRangoFechas(String fechaInicial, String fechaFinal) {
        List<DiasSemanaHora> dias = new ArrayList<>();
        try {

            DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");

            Calendar fecIni = Calendar.getInstance();
            fecIni.setTime(formatoFecha.parse(fechaInicial));

            Calendar fecFin = Calendar.getInstance();
            fecFin.setTime(formatoFecha.parse(fechaFinal));

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(fecFin.getTime().getTime() - fecIni.getTime().getTime());

            Date dateFin = fecFin.getTime();

            Date dateIni = fecIni.getTime();
            // The millisecond difference is divided by the milliseconds in one day using integer
            // division. For example, two dates three days apart give 259200000 / 86400000 = 3.
            long numDias = (dateFin.getTime() - dateIni.getTime()) / (1000 * 60 * 60 * 24);

            int numAux = 0;
            // Uses <= so both end dates are included: a difference of 3 yields 4 entries. If the
            // end is before the start, numDias is negative and the list stays empty.
            while( numAux <= numDias ){
                formatoFecha = new SimpleDateFormat("EEEE");
                String diaLetras = formatoFecha.format(fecIni.getTime());
                DiasSemanaHora dia = new DiasSemanaHora(diaLetras);
                formatoFecha = new SimpleDateFormat("d");
                String diaNumero = formatoFecha.format(fecIni.getTime());
                dia.setDiaNumero(Integer.valueOf(diaNumero));
                // Besides the name and number, the exact Date is stored, so callers can tell apart
                // days from different months that share a day number.
                dia.setDia(fecIni.getTime());

                dias.add(dia);
                // fecIni itself is moved forward, so after the loop it no longer holds the start
                // date.
                fecIni.add(Calendar.DATE, 1);
                numAux+=1;
            }

        } catch (NumberFormatException | ParseException e) {
            MsgLog.write(ExceptionUtils.getStackTrace(e));
        }

        return dias;
    }

    /**
     * Obtiene todos los meses, con su anio, comprendidos entre dos fechas
     *
     * @param fechaInicio
     * @param fechaFinal
     * @return
     */
    public List<Mes> listaMesesAnioEntreDosFechas(String fechaInicio, String fechaFinal) {

        // Returns one Mes per calendar month touched by the range, in order, each with its year
        // set.
        List<Mes> mesesPresentar = new ArrayList<>();
        // "M" yields the month as 1 to 12 with no padding. That same text is later turned into the
        // id passed to the DAO.
        DateFormat formaterMes = new SimpleDateFormat("M");
        DateFormat formaterAnio = new SimpleDateFormat("yyyy");
        DateFormat formatoFechas = new SimpleDateFormat("yyyy-MM-dd");

        Calendar beginCalendar = Calendar.getInstance();
        Calendar finishCalendar = Calendar.getInstance();
        try {
            // Moves the start back to the first of its month by formatting its year and month and
            // appending "-01". For example, a start on day 15 of month 11 becomes day 1 of month
            // 11. This way the final month is still reached when the end date's day number is
            // smaller than the start's.
            beginCalendar.setTime(formatoFechas.parse(formaterAnio.format(formatoFechas.parse(fechaInicio)) + "-" + formaterMes.format(formatoFechas.parse(fechaInicio)) + "-01"));
            finishCalendar.setTime(formatoFechas.parse(fechaFinal));
        } catch (ParseException ex) {
            // If either date fails to parse, the error is only logged, and the loop runs with
            // whatever the calendars hold at that point.
            MsgLog.write(ExceptionUtils.getStackTrace(ex));
        }
        // The loop continues while the first-of-month cursor is not after the end date. For a
        // start in month 11 and an end on day 10 of month 2 of the next year, it yields 11, 12, 1
        // and 2. It stops when the cursor reaches day 1 of month 3, which lies after the end.
        while (beginCalendar.before(finishCalendar) || beginCalendar.equals(finishCalendar)) {
            // add one month to date per loop
            String mes = formaterMes.format(beginCalendar.getTime());
            // The year comes from the cursor and not from the start date, so months after December
            // carry the following year.
            String anio = formaterAnio.format(beginCalendar.getTime());
            try {
                // The 1-based month number is the key handed to buscarPorId. The Mes returned is
                // then given the year before it is added to the list.
                Mes nuevoMes = mesDao.buscarPorId(Integer.valueOf(mes));
                nuevoMes.setAnio(Integer.valueOf(anio));
                mesesPresentar.add(nuevoMes);
            } catch (NumberFormatException e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
            }
            // Adding a month to a day-1 cursor always lands on day 1 of the next month, so no
            // month is skipped or repeated.
            beginCalendar.add(Calendar.MONTH, 1);
        }
        return mesesPresentar;
    }

    /**
     * Marca con ASISTIO_BOOLEANO todos los dias excepto los sabados y domingos.
     *
     * @param nuevaAsistencia
     * @param diasSemana
     */
    public static void setearValoresInicialesAsistenciaEGB(AsistenciaEducacionBasica nuevaAsistencia, List<DiasSemana> diasSemana) {
        // Works only in memory and does not persist anything. Weekend days are left as they were,
        // and day numbers outside 1 to 31 match no case and are ignored.
        for (DiasSemana dia : diasSemana) {
            if (!dia.isFinDeSemana()) {
                // Each day number chooses which of the 31 per-day properties receives the value.
                // If the list holds the same day number twice, the same property is simply set
                // twice.
                switch (dia.getDiaNumero()) {
                    case 1:
                        nuevaAsistencia.setDia1(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 2:
                        nuevaAsistencia.setDia2(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 3:
                        nuevaAsistencia.setDia3(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 4:
                        nuevaAsistencia.setDia4(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 5:
                        nuevaAsistencia.setDia5(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 6:
                        nuevaAsistencia.setDia6(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 7:
                        nuevaAsistencia.setDia7(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 8:
                        nuevaAsistencia.setDia8(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 9:
                        nuevaAsistencia.setDia9(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 10:
                        nuevaAsistencia.setDia10(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 11:
                        nuevaAsistencia.setDia11(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 12:
                        nuevaAsistencia.setDia12(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 13:
                        nuevaAsistencia.setDia13(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 14:
                        nuevaAsistencia.setDia14(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 15:
                        nuevaAsistencia.setDia15(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 16:
                        nuevaAsistencia.setDia16(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 17:
                        nuevaAsistencia.setDia17(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 18:
                        nuevaAsistencia.setDia18(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 19:
                        nuevaAsistencia.setDia19(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 20:
                        nuevaAsistencia.setDia20(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 21:
                        nuevaAsistencia.setDia21(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 22:
                        nuevaAsistencia.setDia22(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 23:
                        nuevaAsistencia.setDia23(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 24:
                        nuevaAsistencia.setDia24(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 25:
                        nuevaAsistencia.setDia25(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 26:
                        nuevaAsistencia.setDia26(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 27:
                        nuevaAsistencia.setDia27(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 28:
                        nuevaAsistencia.setDia28(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 29:
                        nuevaAsistencia.setDia29(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 30:
                        nuevaAsistencia.setDia30(Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 31:
                        nuevaAsistencia.setDia31(Constantes.ASISTIO_BOOLEANO);
                        break;
                }
            }
        }
    }

    /**
     * Mirrors setearValoresInicialesAsistenciaEGB but writes the negated ASISTIO_BOOLEANO into
     * every weekday. It also works only in memory, with weekends and out-of-range numbers left
     * untouched.
     */
    public static void setearValoresInicialesRetiroEGB(AsistenciaEducacionBasica nuevaAsistencia, List<DiasSemana> diasSemana) {
        for (DiasSemana dia : diasSemana) {
            if (!dia.isFinDeSemana()) {
                switch (dia.getDiaNumero()) {
                    case 1:
                        nuevaAsistencia.setDia1(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 2:
                        nuevaAsistencia.setDia2(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 3:
                        nuevaAsistencia.setDia3(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 4:
                        nuevaAsistencia.setDia4(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 5:
                        nuevaAsistencia.setDia5(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 6:
                        nuevaAsistencia.setDia6(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 7:
                        nuevaAsistencia.setDia7(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 8:
                        nuevaAsistencia.setDia8(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 9:
                        nuevaAsistencia.setDia9(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 10:
                        nuevaAsistencia.setDia10(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 11:
                        nuevaAsistencia.setDia11(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 12:
                        nuevaAsistencia.setDia12(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 13:
                        nuevaAsistencia.setDia13(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 14:
                        nuevaAsistencia.setDia14(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 15:
                        nuevaAsistencia.setDia15(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 16:
                        nuevaAsistencia.setDia16(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 17:
                        nuevaAsistencia.setDia17(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 18:
                        nuevaAsistencia.setDia18(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 19:
                        nuevaAsistencia.setDia19(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 20:
                        nuevaAsistencia.setDia20(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 21:
                        nuevaAsistencia.setDia21(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 22:
                        nuevaAsistencia.setDia22(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 23:
                        nuevaAsistencia.setDia23(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 24:
                        nuevaAsistencia.setDia24(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 25:
                        nuevaAsistencia.setDia25(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 26:
                        nuevaAsistencia.setDia26(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 27:
                        nuevaAsistencia.setDia27(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 28:
                        nuevaAsistencia.setDia28(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 29:
                        nuevaAsistencia.setDia29(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 30:
                        nuevaAsistencia.setDia30(!Constantes.ASISTIO_BOOLEANO);
                        break;
                    case 31:
                        nuevaAsistencia.setDia31(!Constantes.ASISTIO_BOOLEANO);
                        break;
                }
            }
        }
    }

    /**
     * Completa y guarda los valores de los dias habiles de la asistencia segun
     * si el estudiante tiene registrado AsisteClases o no
     *
     * @param asistenciaGuardada
     * @param diasSemana
     * @param mesConsultado
     */
    public void validarFechaActualAsistenciaEGB(AsistenciaEducacionBasica asistenciaGuardada, List<DiasSemana> diasSemana, int mesConsultado) {
        // Reads the current month and day of the month, both 1-based, so mesConsultado has to be a
        // 1-based month number for the comparison below to match.
        Date fechaActual = new Date();
        SimpleDateFormat formatoFecha = new SimpleDateFormat("M");
        String mesNumero = formatoFecha.format(fechaActual.getTime());
        int mesActual = Integer.valueOf(mesNumero);
        formatoFecha = new SimpleDateFormat("d");
        String diaNumero = formatoFecha.format(fechaActual.getTime());
        int diaActual = Integer.valueOf(diaNumero);

        // A non-null AsisteClases selects the path that copies that value into each weekday. A
        // null one selects the path that fills only the days still unset with ASISTIO_BOOLEANO.
        if (asistenciaGuardada.getAsisteClases() != null) {
            /*Rellena las asistencias de acuerdo al retiro*/
            for (DiasSemana diasSemana1 : diasSemana) {
                // For a weekday, the if branch and the else branch end in the same call. As a
                // result, every non-weekend day in diasSemana is processed whatever the current
                // month and day, and weekend days never are.
                if (mesConsultado == mesActual && diasSemana1.getDiaNumero() <= diaActual && !diasSemana1.isFinDeSemana()) {
                    setearValoresRetiroEGB(diasSemana1, asistenciaGuardada);
                } else {
                    if (!diasSemana1.isFinDeSemana()) {
                        setearValoresRetiroEGB(diasSemana1, asistenciaGuardada);
                    }
                }
            }
        } else {
            /*Rellena las asistencias sin retiro*/
            for (DiasSemana diasSemana1 : diasSemana) {
                // Same structure as the other path: each weekday reaches
                // setearValoresAsistenciaEGB, and that method only fills days that are still null.
                if (mesConsultado == mesActual && diasSemana1.getDiaNumero() <= diaActual && !diasSemana1.isFinDeSemana()) {
                    setearValoresAsistenciaEGB(diasSemana1, asistenciaGuardada);
                } else {
                    if (!diasSemana1.isFinDeSemana()) {
                        setearValoresAsistenciaEGB(diasSemana1, asistenciaGuardada);
                    }
                }
            }
        }
    }

    /**
     * Marca el dia con ASISTIO_BOOLEANO y actualiza la asistencia cuando el dia
     * aun no tiene valor
     *
     * @param diaSemana
     * @param asistenciaGuardada
     */
    private void setearValoresAsistenciaEGB(DiasSemana diaSemana, AsistenciaEducacionBasica asistenciaGuardada) {
        // Values already recorded are kept, because each case writes only when the day is still
        // null. A day with no value is set to ASISTIO_BOOLEANO and persisted right away, so a
        // month with 20 empty weekdays leads to 20 separate update calls. Numbers outside 1 to 31
        // fall to default and do nothing.
        switch (diaSemana.getDiaNumero()) {
            case 1:
                if (asistenciaGuardada.getDia1() == null) {
                    asistenciaGuardada.setDia1(Constantes.ASISTIO_BOOLEANO);
                    // The whole record is saved after each single-day change. Later days are
                    // therefore stored on top of the earlier updates in the same pass.
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 2:
                if (asistenciaGuardada.getDia2() == null) {
                    asistenciaGuardada.setDia2(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 3:
                if (asistenciaGuardada.getDia3() == null) {
                    asistenciaGuardada.setDia3(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 4:
                if (asistenciaGuardada.getDia4() == null) {
                    asistenciaGuardada.setDia4(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 5:
                if (asistenciaGuardada.getDia5() == null) {
                    asistenciaGuardada.setDia5(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 6:
                if (asistenciaGuardada.getDia6() == null) {
                    asistenciaGuardada.setDia6(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 7:
                if (asistenciaGuardada.getDia7() == null) {
                    asistenciaGuardada.setDia7(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 8:
                if (asistenciaGuardada.getDia8() == null) {
                    asistenciaGuardada.setDia8(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 9:
                if (asistenciaGuardada.getDia9() == null) {
                    asistenciaGuardada.setDia9(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 10:
                if (asistenciaGuardada.getDia10() == null) {
                    asistenciaGuardada.setDia10(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 11:
                if (asistenciaGuardada.getDia11() == null) {
                    asistenciaGuardada.setDia11(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 12:
                if (asistenciaGuardada.getDia12() == null) {
                    asistenciaGuardada.setDia12(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 13:
                if (asistenciaGuardada.getDia13() == null) {
                    asistenciaGuardada.setDia13(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 14:
                if (asistenciaGuardada.getDia14() == null) {
                    asistenciaGuardada.setDia14(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 15:
                if (asistenciaGuardada.getDia15() == null) {
                    asistenciaGuardada.setDia15(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 16:
                if (asistenciaGuardada.getDia16() == null) {
                    asistenciaGuardada.setDia16(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 17:
                if (asistenciaGuardada.getDia17() == null) {
                    asistenciaGuardada.setDia17(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 18:
                if (asistenciaGuardada.getDia18() == null) {
                    asistenciaGuardada.setDia18(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 19:
                if (asistenciaGuardada.getDia19() == null) {
                    asistenciaGuardada.setDia19(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 20:
                if (asistenciaGuardada.getDia20() == null) {
                    asistenciaGuardada.setDia20(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 21:
                if (asistenciaGuardada.getDia21() == null) {
                    asistenciaGuardada.setDia21(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 22:
                if (asistenciaGuardada.getDia22() == null) {
                    asistenciaGuardada.setDia22(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 23:
                if (asistenciaGuardada.getDia23() == null) {
                    asistenciaGuardada.setDia23(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 24:
                if (asistenciaGuardada.getDia24() == null) {
                    asistenciaGuardada.setDia24(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 25:
                if (asistenciaGuardada.getDia25() == null) {
                    asistenciaGuardada.setDia25(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 26:
                if (asistenciaGuardada.getDia26() == null) {
                    asistenciaGuardada.setDia26(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 27:
                if (asistenciaGuardada.getDia27() == null) {
                    asistenciaGuardada.setDia27(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 28:
                if (asistenciaGuardada.getDia28() == null) {
                    asistenciaGuardada.setDia28(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 29:
                if (asistenciaGuardada.getDia29() == null) {
                    asistenciaGuardada.setDia29(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 30:
                if (asistenciaGuardada.getDia30() == null) {
                    asistenciaGuardada.setDia30(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            case 31:
                if (asistenciaGuardada.getDia31() == null) {
                    asistenciaGuardada.setDia31(Constantes.ASISTIO_BOOLEANO);
                    asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asigna al dia el valor de AsisteClases y actualiza la asistencia
     *
     * @param diaSemana
     * @param asistenciaGuardada
     */
    private void setearValoresRetiroEGB(DiasSemana diaSemana, AsistenciaEducacionBasica asistenciaGuardada) {
        // Overwrites the day with AsisteClases whether or not it already had a value, then saves
        // the record. Every weekday passed in causes one update call. Day numbers without a case
        // change nothing and save nothing.
        switch (diaSemana.getDiaNumero()) {
            case 1:
                asistenciaGuardada.setDia1(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 2:
                asistenciaGuardada.setDia2(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 3:
                asistenciaGuardada.setDia3(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 4:
                asistenciaGuardada.setDia4(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 5:
                asistenciaGuardada.setDia5(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 6:
                asistenciaGuardada.setDia6(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 7:
                asistenciaGuardada.setDia7(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 8:
                asistenciaGuardada.setDia8(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 9:
                asistenciaGuardada.setDia9(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 10:
                asistenciaGuardada.setDia10(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 11:
                asistenciaGuardada.setDia11(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 12:
                asistenciaGuardada.setDia12(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 13:
                asistenciaGuardada.setDia13(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 14:
                asistenciaGuardada.setDia14(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 15:
                asistenciaGuardada.setDia15(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 16:
                asistenciaGuardada.setDia16(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 17:
                asistenciaGuardada.setDia17(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 18:
                asistenciaGuardada.setDia18(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 19:
                asistenciaGuardada.setDia19(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 20:
                asistenciaGuardada.setDia20(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 21:
                asistenciaGuardada.setDia21(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 22:
                asistenciaGuardada.setDia22(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 23:
                asistenciaGuardada.setDia23(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 24:
                asistenciaGuardada.setDia24(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 25:
                asistenciaGuardada.setDia25(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 26:
                asistenciaGuardada.setDia26(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 27:
                asistenciaGuardada.setDia27(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 28:
                asistenciaGuardada.setDia28(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 29:
                asistenciaGuardada.setDia29(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 30:
                asistenciaGuardada.setDia30(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
            case 31:
                asistenciaGuardada.setDia31(asistenciaGuardada.getAsisteClases());
                asistenciaEGBDao.actualizarAsistencia(asistenciaGuardada);
                break;
        }
    }

    public static boolean openWebpage(URI uri) {
        // Desktop is unavailable on some platforms, for example headless environments, so
        // isDesktopSupported is checked before getDesktop is called.
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop()
                : null;
        // Returns true only when the BROWSE action is supported and the browse call does not
        // throw. Every other outcome gives false, and only exceptions are logged.
        if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
            try {
                desktop.browse(uri);
                return true;
            } catch (Exception e) {
                MsgLog.write(ExceptionUtils.getStackTrace(e));
                return false;
            }
        }

        return false;
    }

    public static boolean openWebpage(URL url) {
        try {
            // Converts the URL to a URI and reuses the URI overload. A URL that is not a valid URI
            // is logged and yields false.
            return openWebpage(url.toURI());
        } catch (URISyntaxException e) {
           MsgLog.write(ExceptionUtils.getStackTrace(e));
            return false;
        }
    }

    public static void setMaxCaracteres(JTextArea t, int maxChars) {
        // The limit is a DocumentFilter on the component's current document. It replaces any
        // filter already set there, and it does not carry over if the component later gets a new
        // document.
        AbstractDocument pDoc = (AbstractDocument) t.getDocument();
        pDoc.setDocumentFilter(new DocumentSizeFilter(maxChars));
    }

    public static void setMaxCaracteres(JEditorPane t, int maxChars) {
        AbstractDocument pDoc = (AbstractDocument) t.getDocument();
        pDoc.setDocumentFilter(new DocumentSizeFilter(maxChars));
    }

    public static void setMaxCaracteres(JTextField t, int maxChars) {
        AbstractDocument pDoc = (AbstractDocument) t.getDocument();
        pDoc.setDocumentFilter(new DocumentSizeFilter(maxChars));
    }

    public static void ejecutarGC() {
        // Runtime.gc only asks the JVM to collect garbage. It neither guarantees that a collection
        // runs nor controls when.
        Runtime.getRuntime().gc();
    }

    /**
     * Convierte una lista de tipo DestrezaPca a DestrezaPcaUtil
     *
     * @param listaDestrezaPca
     * @return Una lista de tipo DestrezaPcaUtil con los mismos elementos que la
     *         lista de tipo DestrezaPca, o null si esta es nula o vacia
     */
    public static List<DestrezaPcaUtil> obtenerDestrezaPcaUtil(List<DestrezaPca> listaDestrezaPca) {
        // Stays null unless the input has at least one element. Callers must therefore check for
        // null instead of an empty list.
        List<DestrezaPcaUtil> listaDestrezaPcaUtil = null;
        if (null != listaDestrezaPca && !listaDestrezaPca.isEmpty()) {
            listaDestrezaPcaUtil = new ArrayList<>();
            int size = listaDestrezaPca.size();
            for (int i = 0; i < size; i++) {
                DestrezaPca d = listaDestrezaPca.get(i);
                // Copies the id, color, name, description and type of each DestrezaPca into a new
                // DestrezaPcaUtil, keeping the input order.
                listaDestrezaPcaUtil.add(new DestrezaPcaUtil(d.getId(), d.getColor(), d.getNombre(), d.getDescripcion(), d.getTipo()));
            }
        }
        return listaDestrezaPcaUtil;
    }

    /**
     * Obtiene un JScrollPane sin bordes con las politicas AS_NEEDED
     * para las barras de desplazamiento vertical y horizontal
     *
     * @param c
     * @param d
     * @return
     */
    public static JScrollPane obtenerScrollPaneTextos(Component c, Dimension d) {
        // Uses AS_NEEDED for both scroll bars, so each bar appears only when the content overflows
        // that direction.
        return obtenerScrollPaneTextos(c, d, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Obtiene un JScrollPane sin bordes con las politicas indicadas para las
     * barras de desplazamiento vertical y horizontal
     *
     * @param c
     * @param d
     * @param sVertival Politica de la barra de desplazamiento vertical
     * @param sHorizontal Politica de la barra de desplazamiento horizontal
     * @return
     */
    public static JScrollPane obtenerScrollPaneTextos(Component c, Dimension d, int sVertival, int sHorizontal) {
        // The component becomes the viewport view, so it should not be added to another container
        // as well.
        JScrollPane scroll = new JScrollPane(c);
        // The border is removed on the viewport border property, on the viewport itself and on the
        // scroll pane. Together these make the pane show no frame.
        scroll.setViewportBorder(null);
        scroll.getViewport().setBorder(null);
        scroll.setBorder(null);
        // The preferred size is set on the viewport, not the scroll pane, so any visible scroll
        // bars add to the pane's outer size.
        scroll.getViewport().setPreferredSize(d);
        // The policies must be ScrollPaneConstants values for the matching direction. JScrollPane
        // rejects other values with an IllegalArgumentException.
        scroll.setVerticalScrollBarPolicy(sVertival);
        scroll.setHorizontalScrollBarPolicy(sHorizontal);
        return scroll;
    }

    /**
     * Concatena varios String
     *
     * @param values
     * @return
     */
    public static String concatena(String... values) {
        // Joins the arguments in order. No arguments give an empty string, and a null element is
        // appended as the text "null" by StringBuilder.
        StringBuilder sb = new StringBuilder();
        int size = values.length;
        for (int i = 0; i < size; i++) {
            sb.append(values[i]);
        }
        return sb.toString();
    }
    public static Boolean htmlIsEmpty(String html){     
        // The reluctant pattern strips each tag separately, then trimming removes whitespace. For
        // example, "<p> </p>" becomes " " and then "", so the result is true. Entities such as
        // &nbsp; are kept as text, and "." does not match line breaks, so a tag split across lines
        // stays in place. html must not be null.
        return html.replaceAll("<.*?>", "").trim().isEmpty();     
    }
}
